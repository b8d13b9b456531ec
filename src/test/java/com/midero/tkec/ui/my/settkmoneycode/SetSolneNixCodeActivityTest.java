package com.midero.tkec.ui.my.settkmoneycode;

import static com.midero.tkec.ui.my.MyFragmentTest.dialog;
import static com.midero.tkec.ui.my.MyFragmentTest.message;
import static com.midero.tkec.ui.my.MyFragmentTest.press;
import static com.midero.tkec.ui.my.MyFragmentTest.row;
import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.smsCode;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static com.midero.tkec.ui.my.MyFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import app.cardcode.CommonDataManager;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J19 the K-coin code: set it (its rules), change it, and a forgotten one reset via SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SetSolneNixCodeActivityTest {

    private static Activity openCodePage(String kCoinCode) throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", kCoinCode);
        tap(row(main, "支付密碼設定"));
        return AppRun.next(main);
    }

    private static VerificationCodeView boxes(Activity page, int id) {
        return (VerificationCodeView) shown(page, id);
    }

    private static String stored() {
        return CommonDataManager.getInstance().get("SPKEY_SOLNENIX_CODE");
    }

    /** Types the new code twice and confirms; the dialog that answers. */
    private static String setNew(Activity page, String first, String second) throws Exception {
        type(boxes(page, R.id.icvCode1), first);
        type(boxes(page, R.id.icvCode2), second);
        tap(shown(page, R.id.btnOk));
        return message(dialog());
    }

    @Test
    public void setsTheCodeTypedTwice() throws Exception {
        Activity page = openCodePage(null);
        assertNotNull(AppRun.findText(AppRun.root(page), "設定支付密碼"));
        assertNull(shown(page, R.id.llOldCode));
        assertEquals("支付密碼設定成功", setNew(page, "1357", "1357"));
        press(-1);
        assertTrue(page.isFinishing());
        assertEquals("1357", stored());
    }

    @Test
    public void refusesSameDigitsRunsAndTwoDifferentEntries() throws Exception {
        Activity page = openCodePage(null);
        for (String code : new String[] {"1111", "1234", "4321"}) {
            type(boxes(page, R.id.icvCode1), code);
            assertEquals(code, code.equals("1111") ? "密碼不可全部相同" : "密碼不可為連續數字", message(dialog()));
            press(-1);
            assertEquals("", boxes(page, R.id.icvCode1).getInputContent());
        }
        assertEquals("兩次密碼不一致", setNew(page, "1357", "2468"));
        press(-1);
        assertEquals("", boxes(page, R.id.icvCode2).getInputContent());
        assertEquals("", stored());
    }

    @Test
    public void changingNeedsTheOldCode() throws Exception {
        Activity page = openCodePage("1357");
        assertNotNull(AppRun.findText(AppRun.root(page), "修改支付密碼"));
        type(boxes(page, R.id.icvCodeOld), "2468");
        assertEquals("原支付密碼錯誤", message(dialog()));
        press(-1);
        type(boxes(page, R.id.icvCodeOld), "1357");
        assertEquals("支付密碼設定成功", setNew(page, "2468", "2468"));
        assertEquals("2468", stored());
    }

    @Test
    public void aForgottenCodeIsResetAfterTheSmsCodeToTheMembersPhone() throws Exception {
        Activity page = openCodePage("1357");
        tap(shown(page, R.id.tvForget));
        Activity forget = AppRun.next(page);
        AppRun.waitFor(() -> shown(forget, R.id.btnOK).isEnabled(), 5000);
        String code = smsCode("0912345678");
        ((EditText) shown(forget, R.id.etVerifyCode)).setText(code.equals("000000") ? "111111" : "000000");
        tap(shown(forget, R.id.btnOK));
        assertTrue(AppRun.waitFor(() -> dialog() != null, 5000));
        assertEquals("驗證碼錯誤，請重新輸入", message(dialog()));
        press(-1);
        ((EditText) shown(forget, R.id.etVerifyCode)).setText(code);
        tap(shown(forget, R.id.btnOK));
        assertTrue(AppRun.waitFor(forget::isFinishing, 5000));
        Activity reset = AppRun.next(forget);
        assertNull(shown(reset, R.id.llOldCode));
        assertEquals("支付密碼設定成功", setNew(reset, "8642", "8642"));
        assertEquals("8642", stored());
    }
}
