package com.midero.tkec.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;
import app.util.AppUtils;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.webview.WebContentActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J14 the My tab: member header, menu rows, push switch, remove card, web pages, contact call, version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyFragmentTest {

    /** From the start to the My tab; with a member token (the seeded bound member's unless given) and K-coin code. */
    public static MainActivity openMy(String token, String kCoinCode) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
        MainActivity main = AppRun.startToHome(null);
        shadowOf(main).clearNextStartedActivities();
        if (token != null) {
            AppRun.member();
            UserSession.getInstance().accessToken = token;
        }
        if (kCoinCode != null) {
            CommonDataManager.getInstance().put("SPKEY_SOLNENIX_CODE", kCoinCode);
        }
        tap(AppRun.root(main).findViewWithTag(1003));
        AppRun.waitFor(() -> shown(main, R.id.rvContent) != null, 5000);
        if (token != null) {
            AppRun.waitFor(() -> CommonDataManager.getInstance().userInfo != null || ShadowDialog.getLatestDialog() != null, 5000);
        }
        return main;
    }

    /** A member's tap: not within the half second in which tabs and toolbar buttons ignore a second tap. */
    public static void tap(View view) {
        AppUtils.savedTimeMillis = 0;
        view.performClick();
    }

    /** The shown view with this id (pages under the top one keep theirs in the tree). */
    public static View shown(Activity activity, int id) {
        return shown(AppRun.root(activity), id);
    }

    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The menu row whose label is this text. */
    public static View row(Activity activity, String label) {
        return (View) AppRun.findText(AppRun.root(activity), label).getParent();
    }

    /** The newest dialog while it shows, else null (a loading dialog counts as none); its message. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the shown alert dialog (-1 positive, -2 negative) and lets it act. */
    public static void press(int which) throws Exception {
        Dialog dialog = dialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppRun.waitFor(() -> false, 200);
    }

    /** Types into a code-box row as the keyboard does. */
    public static void type(VerificationCodeView boxes, String code) throws Exception {
        ((EditText) boxes.binding.secondary).setText(code);
        AppRun.waitFor(() -> false, 200);
    }

    /** The SMS code the server sent last to this phone. */
    public static String smsCode(String phone) {
        try {
            return new JSONObject(AppRun.call("admin/lastCode?phone=" + phone)).getJSONObject("data").getString("code");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject state() {
        try {
            return new JSONObject(AppRun.call("admin/state")).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void memberSeesHeaderFromServerAndRowsOpenPagesCallAndVersion() throws Exception {
        MainActivity main = openMy("demo-token-0001", null);
        assertNotNull(AppRun.waitForText(main, "王小明 您好", 5000));
        assertNotNull(AppRun.findText(AppRun.root(main), "8800123456"));
        assertNotNull(AppRun.findText(AppRun.root(main), "儲值金 $1,200"));
        assertNotNull(AppRun.findText(AppRun.root(main), "v3.6.7"));

        tap(row(main, "常見問題"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8642/web/faq", web.getStringExtra("BUNDLE_KEY_URL"));
        tap(row(main, "會員條款"));
        assertEquals("http://127.0.0.1:8642/web/memberTerm", shadowOf(main).getNextStartedActivity().getStringExtra("BUNDLE_KEY_URL"));

        tap(row(main, "聯絡客服 0227001234"));
        assertEquals("是否撥打客服電話？", message(dialog()));
        press(-1);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0227001234", dial.getData().toString());
    }

    @Test
    public void pushSwitchTurnsThePushOffOnTheServer() throws Exception {
        MainActivity main = openMy("demo-token-0001", null);
        ImageButton push = row(main, "推播通知").findViewById(R.id.ibSwitch);
        assertEquals(R.drawable.icon_switc_on, shadowOf(push.getDrawable()).getCreatedFromResId());
        tap(push);
        assertTrue(AppRun.waitFor(() -> state().optJSONObject("devices").has("device-0001"), 5000));
        assertFalse(state().getJSONObject("devices").getJSONObject("device-0001").getBoolean("isOn"));
        AppRun.waitFor(() -> false, 300);
        push = row(main, "推播通知").findViewById(R.id.ibSwitch);
        assertEquals(R.drawable.icon_switch_off, shadowOf(push.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removeCardRevokesTheTokenAndShowsTheBindPrompt() throws Exception {
        MainActivity main = openMy("demo-token-0001", "1357");
        tap(row(main, "解除綁定會員卡"));
        assertEquals("確定要解除綁定會員卡？", message(dialog()));
        press(-1);
        assertTrue(AppRun.waitFor(() -> shown(main, R.id.btnBindCard) != null, 5000));
        assertFalse(UserSession.getInstance().hasCredentials());
        assertEquals("", CommonDataManager.getInstance().get("SPKEY_SOLNENIX_CODE"));
        assertFalse(state().getJSONObject("sessions").has("demo-token-0001"));
        assertEquals(null, AppRun.findText(AppRun.root(main), "會員資料"));
    }

    @Test
    public void aRevokedTokenShowsTheExpiredDialogAndClearsTheSession() throws Exception {
        openMy("revoked-token", null);
        assertTrue(AppRun.waitFor(() -> dialog() != null, 5000));
        assertEquals("登入已失效，請重新綁定會員卡", message(dialog()));
        assertFalse(UserSession.getInstance().hasCredentials());
    }
}
