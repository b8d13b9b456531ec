package com.midero.tkec.ui.home.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import app.base.BaseActivity;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.coupon.coupondetail.CouponDetailActivity;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.midero.tkec.ui.webview.WebContentActivity;
import com.tkec.kuai3c.R;

import java.net.URLEncoder;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J6 the push inbox: device and account tabs, read reports, the unread bell, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class PushFragmentTest {

    /** The home page's bell opens the inbox. */
    private static Activity inbox(MainActivity main) throws Exception {
        main.findViewById(R.id.llFuncRight1).performClick();
        Activity inbox = AppRun.next(main);
        AppRun.waitFor(() -> page(inbox, 0).getChildCount() > 0, 5000);
        return inbox;
    }

    private static RecyclerView page(Activity inbox, int tab) {
        return ((ViewGroup) inbox.findViewById(R.id.vpPush)).getChildAt(tab).findViewById(R.id.rvContent);
    }

    /** Whether the home page's bell comes to show the given icon. */
    private static boolean bell(MainActivity main, int icon) throws InterruptedException {
        return AppRun.waitFor(() -> main.findViewById(R.id.ivRightFunc1) != null && main.findViewById(R.id.ivRightFunc1).isShown()
                && shadowOf(((ImageView) main.findViewById(R.id.ivRightFunc1)).getDrawable()).getCreatedFromResId() == icon, 10000);
    }

    private static JSONArray reads() {
        try {
            return new JSONObject(AppRun.call("admin/state")).getJSONObject("data").getJSONArray("pushReads");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MainActivity memberHome() throws Exception {
        AppRun.startToHome(null);
        AppRun.member();
        return AppRun.startToHome(null);
    }

    @Test
    public void inboxItemReportsReadAndOpensItsLink() throws Exception {
        Activity inbox = inbox(memberHome());
        page(inbox, 0).getChildAt(0).findViewById(R.id.llRoot).performClick();
        AppRun.waitFor(() -> shadowOf(inbox).peekNextStartedActivity() != null && reads().length() > 0, 5000);
        JSONArray reads = reads();
        assertEquals("P001", reads.getJSONObject(0).getString("pushId"));
        assertEquals(2, reads.getJSONObject(0).getInt("readType"));
        Intent page = shadowOf(inbox).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8642/web/news1", page.getStringExtra("BUNDLE_KEY_URL"));
    }

    @Test
    public void accountPushForACouponClosesTheInboxAndOpensItInMyCoupons() throws Exception {
        memberHome();
        BaseActivity.releaseManagers();
        BaseActivity.list.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppRun.waitFor(() -> main.findViewById(R.id.llTkRoot) != null && main.findViewById(R.id.llTkRoot).isShown(), 10000);
        Activity inbox = inbox(main);
        controller.pause();
        ((TabLayout) inbox.findViewById(R.id.tabPush)).getTabAt(1).select();
        assertNotNull(AppRun.waitForText(inbox, "您有一張生日禮券", 5000));
        page(inbox, 1).getChildAt(0).findViewById(R.id.llRoot).performClick();
        assertTrue(inbox.isFinishing());
        controller.resume();
        Activity coupons = AppRun.next(main);
        assertEquals(MyCouponNewActivity.class, coupons.getClass());
        assertTrue(AppRun.waitFor(() -> shadowOf(coupons).peekNextStartedActivity() != null, 5000));
        Intent detail = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C005", detail.getStringExtra("BUNDLE_KEY_COUPONID"));
    }

    @Test
    public void accountTabAsksAVisitorToBind() throws Exception {
        Activity inbox = inbox(AppRun.startToHome(null));
        ((TabLayout) inbox.findViewById(R.id.tabPush)).getTabAt(1).select();
        View login = ((ViewGroup) inbox.findViewById(R.id.vpPush)).getChildAt(1).findViewById(R.id.llLogin);
        assertTrue(AppRun.waitFor(login::isShown, 5000));
        login.findViewById(R.id.btnBind).performClick();
        assertEquals(BindCardActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadDotsClearWhenBothTabsAreSeenAndANewPushLightsTheBell() throws Exception {
        MainActivity main = memberHome();
        assertTrue(bell(main, R.drawable.icon_notification_on));
        Activity inbox = inbox(main);
        TabLayout.Tab account = ((TabLayout) inbox.findViewById(R.id.tabPush)).getTabAt(1);
        assertTrue(AppRun.waitFor(() -> account.getCustomView().findViewById(R.id.ivDot).isShown(), 5000));
        account.select();
        assertNotNull(AppRun.waitForText(inbox, "您有一張生日禮券", 5000));
        assertTrue(!account.getCustomView().findViewById(R.id.ivDot).isShown());
        assertTrue(bell(AppRun.startToHome(null), R.drawable.icon_notification));
        AppRun.call("admin/push?type=1&message=" + URLEncoder.encode("新品到貨", "UTF-8"));
        assertTrue(bell(AppRun.launch(null), R.drawable.icon_notification_on));
    }

    @Test
    public void pullToRefreshShowsANewPush() throws Exception {
        Activity inbox = inbox(AppRun.startToHome(null));
        AppRun.call("admin/push?type=1&message=" + URLEncoder.encode("新品到貨", "UTF-8"));
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(((ViewGroup) inbox.findViewById(R.id.vpPush)).getChildAt(0)
                .findViewById(R.id.swipeRefreshLayout))).onRefresh();
        assertNotNull(AppRun.waitForText(inbox, "新品到貨", 5000));
    }
}
