package com.midero.tkec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.midero.tkec.ui.shop.ShopActivity;
import com.tkec.kuai3c.R;
import com.wenjian.loopbanner.LoopBanner;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1 start and J2 the bottom tabs, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static JSONObject server(String path) throws Exception {
        return new JSONObject(AppRun.call(path)).getJSONObject("data");
    }

    @Test
    public void startupPassesTheGatesAndShowsHomeWithServerData() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        JSONObject news = server("home/news").getJSONArray("list").getJSONObject(0);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(activity), news.optString("newsTitle")) != null, 5000));
        LoopBanner banner = activity.findViewById(R.id.loopBanner);
        assertTrue(AppRun.waitFor(() -> banner.getAdapter() != null, 5000));
        assertEquals(server("home/banner").getJSONArray("list").length(), banner.getAdapter().getCount());
        String function = server("home/homeFunc").getJSONArray("list").getJSONObject(0).optString("funcTitle");
        assertNotNull(function, AppRun.findText(AppRun.root(activity), function));
    }

    @Test
    public void newerServerVersionShowsTheUpgradeDialog() throws Exception {
        AppRun.server();
        AppRun.call("admin/appVersion?appVersion=9.0.0&isForce=false");
        MainActivity activity = AppRun.launch(null);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null, 20000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.alert_dialog_version_upgrade, "9.0.0"), message.getText().toString());
    }

    @Test
    public void tabsOpenShopCouponsAndMyAndDoubleBackExits() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        AppRun.root(activity).findViewWithTag(1001).performClick();
        assertNotNull(AppRun.started(activity, ShopActivity.class, 2000));
        Thread.sleep(600);
        AppRun.root(activity).findViewWithTag(1002).performClick();
        assertNotNull(AppRun.started(activity, MyCouponNewActivity.class, 2000));
        Thread.sleep(600);
        AppRun.root(activity).findViewWithTag(1003).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(activity), activity.getString(R.string.mb_not_bind)) != null, 10000));
        View home = AppRun.root(activity).findViewWithTag(1000);
        Thread.sleep(600);
        home.performClick();
        assertTrue(AppRun.waitFor(() -> activity.findViewById(R.id.rvHomeNews).isShown(), 5000));

        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
