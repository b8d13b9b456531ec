package com.midero.tkec.ui.my.dramezo;

import static com.midero.tkec.ui.my.MyFragmentTest.dialog;
import static com.midero.tkec.ui.my.MyFragmentTest.message;
import static com.midero.tkec.ui.my.MyFragmentTest.press;
import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.state;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static com.midero.tkec.ui.my.MyFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import app.cardcode.UserSession;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.midero.tkec.ui.my.memberecard.MemberEcardActivityTest;
import com.tkec.kuai3c.R;

import java.time.Duration;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J20 paying with K-coin: code gate (4 digits, 3 tries), amount, pay QR with countdown, poll until the till completes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrameZoActivityTest {

    /** My tab, e-card, "use K-coin": the code gate (the member's code is 1357). */
    private static Activity openGate() throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", "1357");
        tap(shown(main, R.id.llFuncLeft1));
        Activity ecard = AppRun.next(main);
        tap(shown(ecard, R.id.btnUse));
        return AppRun.next(ecard);
    }

    private static VerificationCodeView boxes(Activity gate) {
        return (VerificationCodeView) shown(gate, R.id.icvCode);
    }

    /** Through the gate to the pay page's amount dialog. */
    private static Activity openPay() throws Exception {
        Activity gate = openGate();
        type(boxes(gate), "1357");
        assertTrue(gate.isFinishing());
        Activity pay = AppRun.next(gate);
        assertTrue(AppRun.waitFor(() -> dialog() != null && dialog().findViewById(R.id.etMoney) != null, 5000));
        return pay;
    }

    private static void amount(Dialog dialog, String amount) throws Exception {
        ((EditText) dialog.findViewById(R.id.etMoney)).setText(amount);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(-1).performClick();
        AppRun.waitFor(() -> false, 200);
    }

    @Test
    public void paysTheAmountWhenTheTillCompletesTheShownCode() throws Exception {
        Activity pay = openPay();
        amount(dialog(), "100");
        assertNotNull(AppRun.waitForText(pay, "使用金額 $100", 5000));
        assertNotNull(AppRun.findText(AppRun.root(pay), "可用餘額 $1,200"));
        String qrCode = MemberEcardActivityTest.scan(MemberEcardActivityTest.qr(pay));
        AppRun.call("admin/payComplete?qrCode=" + qrCode);
        assertTrue(AppRun.waitFor(() -> dialog() != null, 5000));
        assertEquals("付款已完成", message(dialog()));
        JSONObject member = state().getJSONArray("members").getJSONObject(0);
        assertEquals(1100, member.getInt("moneyUnuse"));
        press(-1);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void amountMustBePositiveAndWithinTheBalance() throws Exception {
        openPay();
        Dialog amount = dialog();
        amount(amount, "1300");
        assertEquals("使用金額超過可用餘額", message(dialog()));
        press(-1);
        amount(amount, "0");
        assertEquals("請輸入使用金額", message(dialog()));
        assertEquals(0, state().getJSONObject("pays").length());
    }

    @Test
    public void anExpiredCodeStopsThePollAndOffersANewOne() throws Exception {
        Activity pay = openPay();
        amount(dialog(), "100");
        AppRun.waitForText(pay, "使用金額 $100", 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("付款碼已逾時", message(dialog()));
        assertNotNull(AppRun.findText(AppRun.root(pay), "剩餘時間 00:00"));
        press(-1);
        assertTrue(AppRun.waitFor(() -> dialog() != null && dialog().findViewById(R.id.etMoney) != null, 5000));
    }

    @Test
    public void threeWrongCodesMayBeRetriedThenTheFourthOffersRebindingWhichRemovesTheCard() throws Exception {
        Activity gate = openGate();
        for (int i = 0; i < 3; i++) {
            type(boxes(gate), "2468");
            assertEquals("支付密碼錯誤", message(dialog()));
            press(-1);
        }
        type(boxes(gate), "2468");
        assertEquals("錯誤次數過多，請重新綁定", message(dialog()));
        press(-1);
        assertTrue(AppRun.waitFor(() -> !UserSession.getInstance().hasCredentials(), 5000));
        assertFalse(state().getJSONObject("sessions").has("demo-token-0001"));
        assertTrue(gate.isFinishing());
    }
}
