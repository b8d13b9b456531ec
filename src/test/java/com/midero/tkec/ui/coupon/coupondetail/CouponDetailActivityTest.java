package com.midero.tkec.ui.coupon.coupondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: a coupon's detail page, claiming it, adding it to the use list and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    /** Home, optionally as the bound member, with the use list empty as in a new process. */
    private static MainActivity home(boolean member) throws Exception {
        AppUtils.primaryItems.clear();
        AppUtils.secondaryItems.clear();
        AppUtils.couponDetail = null;
        AppUtils.pendingTab = 0;
        MainActivity main = AppRun.startToHome(null);
        if (member) {
            AppRun.member();
        }
        return main;
    }

    /** Follows a coupon link (as banners, news and pushes carry) and waits until the coupon is drawn. */
    private static Activity detail(MainActivity main, String couponId) throws Exception {
        shadowOf(main).getNextStartedActivity();
        AppRun.open(main, "tkec://coupondetail?param=1," + couponId);
        Activity detail = AppRun.next(main);
        AppRun.waitFor(() -> detail.findViewById(R.id.swContent).isShown(), 5000);
        return detail;
    }

    private static void tap(View view) {
        AppUtils.savedTimeMillis = 0;
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean holds(String couponId) throws Exception {
        return new JSONObject(AppRun.call("admin/state")).getJSONObject("data").getJSONArray("members").getJSONObject(0)
                .getJSONArray("coupons").toString().contains("\"" + couponId + "\"");
    }

    @Test
    public void memberClaimsACouponAddsItToTheUseListAndSharesIt() throws Exception {
        MainActivity main = home(true);
        Activity detail = detail(main, "C002");
        assertTrue(AppRun.findText(AppRun.root(detail), "貓砂買一送一") != null);
        tap(detail.findViewById(R.id.btnGetCoupon));
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.gotoDialogFullRelativeLayout).isShown(), 5000));
        assertEquals(detail.getString(R.string.coupon_detail_received), ((TextView) detail.findViewById(R.id.btnGetCoupon)).getText().toString());
        assertTrue(holds("C002"));
        tap(detail.findViewById(R.id.btn_go_y));
        assertEquals(MyCouponNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.onBackPressed();

        Activity held = detail(main, "C002");
        assertTrue(held.findViewById(R.id.btnUse).isShown());
        assertEquals("剩餘 1 張\n每次限用一張，不可與其他優惠併用", ((TextView) held.findViewById(R.id.tvRtyText)).getText().toString());
        tap(held.findViewById(R.id.btnUse));
        assertEquals(held.getString(R.string.add_ok_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("C002", AppUtils.primaryItems.get(0).getCouponId());
        assertTrue(held.findViewById(R.id.btn2).isShown());

        tap(held.findViewById(R.id.llFuncRight1));
        Intent share = shadowOf(held).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("貓砂買一送一 http://127.0.0.1:8642/web/coupon?type=1&couponId=C002", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(held.findViewById(R.id.btn2));
        assertTrue(AppUtils.pendingOpenUseList);
        assertTrue(held.isFinishing());
    }

    @Test
    public void aCouponThatCannotBeCombinedBlocksAddingAnother() throws Exception {
        MainActivity main = home(true);
        Activity claim = detail(main, "C002");
        tap(claim.findViewById(R.id.btnGetCoupon));
        AppRun.waitFor(() -> claim.findViewById(R.id.gotoDialogFullRelativeLayout).isShown(), 5000);
        claim.onBackPressed();
        Activity first = detail(main, "C002");
        tap(first.findViewById(R.id.btnUse));
        first.onBackPressed();
        Activity second = detail(main, "C001");
        tap(second.findViewById(R.id.btnUse));
        assertTrue(second.findViewById(R.id.resultDialogFullRelativeLayout).isShown());
        assertEquals(1, AppUtils.primaryItems.size());

        // C004 is held but expired, so it is not among the unused coupons: use still adds C004 itself.
        second.onBackPressed();
        AppUtils.primaryItems.clear();
        AppUtils.secondaryItems.clear();
        Activity expired = detail(main, "C004");
        tap(expired.findViewById(R.id.btnUse));
        assertEquals("C004", AppUtils.primaryItems.get(0).getCouponId());
    }

    @Test
    public void guestClaimOpensCardBindingAndUnknownCouponShowsTheServerMessage() throws Exception {
        MainActivity main = home(false);
        Activity detail = detail(main, "C002");
        tap(detail.findViewById(R.id.btnGetCoupon));
        assertEquals(BindCardActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(holds("C002"));

        detail(main, "C999");
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("查無此優惠券", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
