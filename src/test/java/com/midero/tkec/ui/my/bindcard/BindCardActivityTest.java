package com.midero.tkec.ui.my.bindcard;

import static com.midero.tkec.ui.my.MyFragmentTest.dialog;
import static com.midero.tkec.ui.my.MyFragmentTest.message;
import static com.midero.tkec.ui.my.MyFragmentTest.press;
import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.smsCode;
import static com.midero.tkec.ui.my.MyFragmentTest.state;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static com.midero.tkec.ui.my.MyFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15 binding a card: card number and phone, SMS code, bind, profile confirmed, done (and the K-coin code set from there). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BindCardActivityTest {

    /** From the My tab of a device without a card, the bind page with card number and phone sent. */
    private static Activity checkCard(String cardNo, String phone) throws Exception {
        MainActivity main = MyFragmentTest.openMy(null, null);
        tap(shown(main, R.id.btnBindCard));
        Activity bind = AppRun.next(main);
        ((EditText) shown(bind, R.id.etCardNo)).setText(cardNo);
        ((EditText) shown(bind, R.id.etPhone)).setText(phone);
        tap(shown(bind, R.id.btnOK));
        AppRun.waitFor(() -> shown(bind, R.id.etVerifyCode) != null || alert() != null, 10000);
        return bind;
    }

    private static void sendCode(Activity bind, String code) throws Exception {
        AppRun.waitFor(() -> shown(bind, R.id.btnOK).isEnabled(), 5000);
        ((EditText) shown(bind, R.id.etVerifyCode)).setText(code);
        tap(shown(bind, R.id.btnOK));
        AppRun.waitFor(() -> shown(bind, R.id.etName) != null || alert() != null, 10000);
    }

    /** The shown alert with a message (not the loading dialog of a running request), or null. */
    private static android.app.Dialog alert() {
        android.app.Dialog dialog = dialog();
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message != null && message.getText().length() > 0 ? dialog : null;
    }

    private static JSONObject member(int index) {
        try {
            return state().getJSONArray("members").getJSONObject(index);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void bindsTheCardWithTheSmsCodeAndSavesTheSession() throws Exception {
        Activity bind = checkCard("8800654321", "0987654321");
        assertTrue(AppRun.waitFor(() -> ((android.widget.TextView) shown(bind, R.id.tvNote)).getText().toString().contains("0987654321"), 5000));
        sendCode(bind, smsCode("0987654321"));
        assertEquals("陳美玲", ((EditText) shown(bind, R.id.etName)).getText().toString());
        tap(shown(bind, R.id.btnOK));
        assertNotNull(AppRun.waitForText(bind, "綁定完成", 5000));
        UserSession session = UserSession.getInstance();
        assertEquals("2900008800654321", session.cardNoLong);
        assertEquals("8800654321", state().getJSONObject("sessions").getJSONObject(session.accessToken).getString("cardNo"));
        assertTrue(member(1).getBoolean("bound"));
        tap(shown(bind, R.id.btnSetTk));
        Activity setCode = AppRun.next(bind);
        type((VerificationCodeView) shown(setCode, R.id.icvCode1), "1357");
        type((VerificationCodeView) shown(setCode, R.id.icvCode2), "1357");
        tap(shown(setCode, R.id.btnOk));
        press(-1);
        assertTrue(setCode.isFinishing() && bind.isFinishing());
        assertEquals("1357", CommonDataManager.getInstance().get("SPKEY_SOLNENIX_CODE"));
    }

    @Test
    public void wrongSmsCodeShowsTheErrorAndBindsNothing() throws Exception {
        Activity bind = checkCard("8800654321", "0987654321");
        String code = smsCode("0987654321");
        sendCode(bind, code.equals("000000") ? "111111" : "000000");
        assertEquals("驗證碼錯誤，請重新輸入", message(dialog()));
        press(-1);
        assertEquals("", ((EditText) shown(bind, R.id.etVerifyCode)).getText().toString());
        assertFalse(UserSession.getInstance().hasCredentials());
        assertFalse(member(1).getBoolean("bound"));
    }

    @Test
    public void expiredSmsCodeAsksForANewOneWhichThenBinds() throws Exception {
        Activity bind = checkCard("8800654321", "0987654321");
        String old = smsCode("0987654321");
        AppRun.call("admin/time?addSeconds=400");
        sendCode(bind, old);
        assertEquals("驗證碼已失效，請重新發送", message(dialog()));
        press(-1);
        assertTrue(AppRun.waitFor(() -> !smsCode("0987654321").equals(old), 5000));
        sendCode(bind, smsCode("0987654321"));
        assertNotNull(shown(bind, R.id.etEmpNo));
    }

    @Test
    public void unknownCardShowsTheServerMessageAndStays() throws Exception {
        Activity bind = checkCard("8899999999", "0987654321");
        assertEquals("查無此會員卡，請確認卡號", message(dialog()));
        press(-1);
        assertNotNull(shown(bind, R.id.etCardNo));
    }

    @Test
    public void anotherPhoneThanTheCardsIsConfirmedThenVerifiedAndSaved() throws Exception {
        Activity bind = checkCard("8800654321", "0911000111");
        assertEquals("手機號碼與會員資料不同，是否繼續？", message(dialog()));
        press(-1);
        assertTrue(AppRun.waitFor(() -> shown(bind, R.id.etVerifyCode) != null, 5000));
        sendCode(bind, smsCode("0911000111"));
        tap(shown(bind, R.id.btnOK));
        assertNotNull(AppRun.waitForText(bind, "綁定完成", 5000));
        assertEquals("0911000111", member(1).getString("phone"));
    }
}
