package com.midero.tkec.ui.my.mycoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.coupon.coupondetail.CouponDetailActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13 the two-tab My Coupons pager. Nothing in the app starts it, so the test starts it from the running app. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    static Activity openPager(int pageType) throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.member();
        Intent intent = new Intent(main, MyCouponActivity.class).putExtra("BUNDLE_KEY_PAGETYPE", pageType);
        Activity pager = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
        assertNotNull(AppRun.waitForText(pager, "一般券（1）", 5000));
        return pager;
    }

    static Intent openedDetail(Activity pager, String title) throws Exception {
        ((View) AppRun.findText(AppRun.root(pager), title).getParent().getParent()).performClick();
        Intent detail = AppRun.started(pager, CouponDetailActivity.class, 1000);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void tabsCountUnusedCouponsAndUnusedOnesOpenTheirDetail() throws Exception {
        Activity pager = openPager(1);
        assertNotNull(AppRun.findText(AppRun.root(pager), "帳戶券（1）"));
        assertEquals(0, ((ViewPager) pager.findViewById(R.id.vpPager)).getCurrentItem());
        assertNotNull(AppRun.findText(AppRun.root(pager), "週年慶折50元"));
        Intent detail = openedDetail(pager, "全館九折券");
        assertEquals("C001", detail.getStringExtra("BUNDLE_KEY_COUPONID"));
        assertEquals(1, detail.getIntExtra("BUNDLE_KEY_TYPE", 0));
    }

    @Test
    public void pageTypeTwoOpensTheAccountTab() throws Exception {
        Activity pager = openPager(2);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vpPager)).getCurrentItem());
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(pager), "會員生日禮") != null, 3000));
        Intent detail = openedDetail(pager, "會員生日禮");
        assertEquals("C005", detail.getStringExtra("BUNDLE_KEY_COUPONID"));
        assertEquals(2, detail.getIntExtra("BUNDLE_KEY_TYPE", 0));
    }
}
