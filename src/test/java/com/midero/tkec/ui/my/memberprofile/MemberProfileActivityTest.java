package com.midero.tkec.ui.my.memberprofile;

import static com.midero.tkec.ui.my.MyFragmentTest.dialog;
import static com.midero.tkec.ui.my.MyFragmentTest.message;
import static com.midero.tkec.ui.my.MyFragmentTest.press;
import static com.midero.tkec.ui.my.MyFragmentTest.row;
import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.smsCode;
import static com.midero.tkec.ui.my.MyFragmentTest.state;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static com.midero.tkec.ui.my.MyFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.Custom2ItemSelectBtn;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.tkec.kuai3c.R;

import dialog.SearchDialog;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J16 the member profile: shown from the server, city/region and address edited, phone changed via SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MemberProfileActivityTest {

    /** My tab, the profile row, the K-coin code 1357 at the gate: the profile page as loaded. */
    private static Activity openProfile() throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", "1357");
        tap(row(main, "會員資料"));
        Activity gate = AppRun.next(main);
        type((VerificationCodeView) shown(gate, R.id.icvCode), "1357");
        Activity profile = AppRun.next(gate);
        assertNotNull(AppRun.waitForText(profile, "王小明", 5000));
        return profile;
    }

    private static JSONObject member() {
        try {
            return state().getJSONArray("members").getJSONObject(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void editsCityRegionAndAddressAndTheServerHoldsThem() throws Exception {
        Activity profile = openProfile();
        assertNotNull(AppRun.findText(AppRun.root(profile), "1990/05/20"));
        assertEquals("信義路五段7號", ((EditText) shown(profile, R.id.etAddress)).getText().toString());
        Custom2ItemSelectBtn city = (Custom2ItemSelectBtn) shown(profile, R.id.custom2ItemSelectBtnCity);
        tap(city.findViewById(R.id.tvItem1));
        SearchDialog picker = city.selectDialog;
        picker.onValueChange(picker.tier1Picker, 0, 1);
        picker.onValueChange(picker.tier2Picker, 0, 1);
        press(-1);
        assertNotNull(AppRun.findText(AppRun.root(profile), "北區"));
        ((EditText) shown(profile, R.id.etAddress)).setText("三民路三段120號");
        tap(shown(profile, R.id.btnOK));
        assertTrue(AppRun.waitFor(profile::isFinishing, 5000));
        JSONObject saved = member();
        assertEquals("台中市 北區 三民路三段 120號",
                saved.getString("city") + " " + saved.getString("region") + " " + saved.getString("road") + " " + saved.getString("address"));
        assertEquals("1990/05/20", saved.getString("birthday"));
    }

    @Test
    public void aNewPhoneIsSavedOnlyAfterItsSmsCodeIsChecked() throws Exception {
        Activity profile = openProfile();
        ((EditText) shown(profile, R.id.etPhone)).setText("0911222333");
        tap(shown(profile, R.id.btnOK));
        Intent check = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity verify = AppRun.next(profile);
        assertEquals("0911222333", check.getStringExtra("BUNDLE_KEY_PHONE"));
        assertEquals("0912345678", member().getString("phone"));
        AppRun.waitFor(() -> shown(verify, R.id.btnOK).isEnabled(), 5000);
        ((EditText) shown(verify, R.id.etVerifyCode)).setText(smsCode("0911222333"));
        tap(shown(verify, R.id.btnOK));
        assertTrue(AppRun.waitFor(verify::isFinishing, 5000));
        shadowOf(profile).receiveResult(check, shadowOf(verify).getResultCode(), null);
        assertTrue(AppRun.waitFor(profile::isFinishing, 5000));
        assertEquals("0911222333", member().getString("phone"));
    }

    @Test
    public void invalidPhoneIsRefusedBeforeAnySmsIsSent() throws Exception {
        Activity profile = openProfile();
        ((EditText) shown(profile, R.id.etPhone)).setText("0812");
        tap(shown(profile, R.id.btnOK));
        assertEquals("手機號碼格式錯誤", message(dialog()));
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void withoutAKCoinCodeTheProfileRowOffersToSetOne() throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", null);
        tap(row(main, "會員資料"));
        assertNotNull(dialog());
        press(-1);
        assertEquals("com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
