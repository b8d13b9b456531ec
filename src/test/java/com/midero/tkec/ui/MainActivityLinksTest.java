package com.midero.tkec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.base.BaseActivity;

import com.midero.tkec.ui.coupon.coupondetail.CouponDetailActivity;
import com.midero.tkec.ui.home.dm.DmActivity;
import com.midero.tkec.ui.home.store.StoreActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.midero.tkec.ui.webview.WebContentActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J3 links: tkec:// links, link types 1/2/3 (news and DM details), a push's launch extras. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLinksTest {

    private static Intent pushIntent(String ud) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("BUNDLE_KEY_CHECK_PUSH_MSG", true).putExtra("BUNDLE_KEY_PUSH_DATA", "{\"UD\":\"" + ud + "\"}");
    }

    /** As AppRun.launch, with the notification's launch intent. */
    private static MainActivity launch(Intent intent) throws Exception {
        AppRun.server();
        BaseActivity.releaseManagers();
        BaseActivity.list.clear();
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return activity;
    }

    private static JSONArray pushReads() {
        try {
            return new JSONObject(AppRun.call("admin/state")).getJSONObject("data").getJSONArray("pushReads");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity started, once it has started one. */
    private static Intent started(MainActivity activity) throws Exception {
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null, 5000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushLaunchReportsTheReadAndOpensItsScreen() throws Exception {
        MainActivity activity = launch(pushIntent("3|tkec://dm|P001"));
        assertTrue(AppRun.waitFor(() -> activity.findViewById(R.id.rvHomeNews) != null, 10000));
        assertEquals(DmActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(AppRun.waitFor(() -> pushReads().length() > 0, 5000));
        assertEquals("P001", pushReads().getJSONObject(0).getString("pushId"));
        assertEquals(1, pushReads().getJSONObject(0).getInt("readType"));
    }

    @Test
    public void pushWhileRunningIsHandledWhenMainResumes() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, pushIntent("3|tkec://store|P002"));
        instrumentation.callActivityOnResume(activity);
        assertEquals(StoreActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(AppRun.waitFor(() -> pushReads().length() > 0, 5000));
        assertEquals("P002", pushReads().getJSONObject(0).getString("pushId"));
    }

    @Test
    public void newsAndDmDetailsOpenLinkTypesOneTwoAndThree() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        AppRun.open(activity, "tkec://newsdetail?param=N001");
        Intent page = started(activity);
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8642/web/news1", page.getStringExtra("BUNDLE_KEY_URL"));
        AppRun.open(activity, "tkec://dmdetail?param=D002");
        assertEquals("http://127.0.0.1:8642/web/dm2", started(activity).getStringExtra("BUNDLE_KEY_URL"));
        AppRun.open(activity, "tkec://newsdetail?param=N002");
        Intent coupon = started(activity);
        assertEquals(CouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("C005", coupon.getStringExtra("BUNDLE_KEY_COUPONID"));
        // A link without a host part routes nowhere.
        assertNull(activity.handleSchemeUri(Uri.parse("tkec:/newsdetail?param=N001")));
    }

    @Test
    public void unknownNewsShowsTheServersMessage() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        AppRun.open(activity, "tkec://newsdetail?param=N999");
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null, 5000));
        assertEquals("查無此消息", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void launchLinkOpensTheMyTabAndCardLinksAskAVisitorToBind() throws Exception {
        MainActivity activity = AppRun.start("tkec://my");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(activity), activity.getString(R.string.mb_not_bind)) != null, 10000));
        AppRun.open(activity, "tkec://memberecard");
        assertEquals(BindCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
