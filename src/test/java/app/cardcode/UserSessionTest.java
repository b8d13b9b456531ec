package app.cardcode;

import static com.midero.tkec.ui.my.MyFragmentTest.row;
import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.state;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import app.binding.VariantHolder;

import com.google.android.gms.tasks.Tasks;
import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** J24 in the background: the push token and push setting held by the backend; analytics events logged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UserSessionTest {

    @Test
    public void aPushTokenIsRegisteredWithTheDeviceAndTheBoundCard() throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", null);
        // No Play services here: the token task that updateFcmToken listens to is completed as Firebase would.
        new VariantHolder(UserSession.getInstance(), main, 15, false).onComplete(Tasks.forResult("fcm-token-0001"));
        assertTrue(AppRun.waitFor(() -> state().optJSONObject("devices").has("device-0001"), 5000));
        JSONObject device = state().getJSONObject("devices").getJSONObject("device-0001");
        assertEquals("fcm-token-0001", device.getString("token"));
        assertEquals("8800123456", device.getString("cardNo"));
        assertEquals("3.6.7", device.getString("appVersion"));
    }

    @Test
    public void thePushSettingIsKeptByTheBackendAcrossARestart() throws Exception {
        MainActivity main = MyFragmentTest.openMy(null, null);
        tap(row(main, "推播通知").findViewById(R.id.ibSwitch));
        assertTrue(AppRun.waitFor(() -> state().optJSONObject("devices").has("device-0001"), 5000));
        MainActivity again = AppRun.launch(null);
        AppRun.waitFor(() -> shown(again, R.id.rvHomeNews) != null, 20000);
        tap(AppRun.root(again).findViewWithTag(1003));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(again), "推播通知") != null, 5000));
        AppRun.waitFor(() -> false, 500);
        ImageButton push = row(again, "推播通知").findViewById(R.id.ibSwitch);
        assertEquals(R.drawable.icon_switch_off, shadowOf(push.getDrawable()).getCreatedFromResId());
        assertFalse(state().getJSONObject("devices").getJSONObject("device-0001").getBoolean("isOn"));
    }

    @Test
    public void memberActionsLogTheirEventsToFirebaseAnalytics() throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", null);
        ShadowLog.clear();
        tap(shown(main, R.id.cbtnSolneNix));
        tap(shown(main, R.id.cbtnBuyList));
        assertTrue(ShadowLog.getLogsForTag("PetMember").stream().anyMatch(l -> l.msg.startsWith("logEvent 會員中心") && l.msg.contains("我的K幣")));
        assertTrue(ShadowLog.getLogsForTag("PetMember").stream().anyMatch(l -> l.msg.startsWith("logEvent 會員中心") && l.msg.contains("消費明細")));
    }
}
