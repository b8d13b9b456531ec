package com.midero.tkec.ui.my.mycouponnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.tkec.kuai3c.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9 the coupon centre: claimable coupons, claiming, my unused and used/expired coupons, filter, sort, rule. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponNewActivityTest {

    /** From the start: Home, then the Coupons tab (bound member unless told otherwise). */
    static Activity openCouponCentre(boolean bound) throws Exception {
        MainActivity main = AppRun.startToHome(null);
        if (bound) {
            AppRun.member();
        }
        // A new process: no coupon selection left from an earlier run in this JVM.
        AppUtils.primaryItems = new ArrayList<>();
        AppUtils.secondaryItems = new ArrayList<>();
        tap(AppRun.root(main).findViewWithTag(1002));
        Activity centre = Robolectric.buildActivity(MyCouponNewActivity.class, AppRun.started(main, MyCouponNewActivity.class, 3000)).setup().get();
        assertNotNull(AppRun.waitForText(centre, "貓砂買一送一", 5000));
        return centre;
    }

    /** A member's tap: not within the half second in which tab and toolbar ignore a second tap. */
    static void tap(View view) {
        AppUtils.savedTimeMillis = 0;
        view.performClick();
    }

    static List<String> titles(Activity activity, int listId) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvCouponTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View row(Activity activity, int listId, String title) {
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvCouponTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Serial numbers the server holds for the seeded bound member and this coupon (-1: none). */
    static int held(String couponId) throws Exception {
        JSONArray coupons = new JSONObject(AppRun.call("admin/state")).getJSONObject("data")
                .getJSONArray("members").getJSONObject(0).getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.getJSONObject(i).getString("couponId").equals(couponId)) {
                return coupons.getJSONObject(i).getJSONArray("sns").length();
            }
        }
        return -1;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void claimSelectedCouponThenSeeItAmongMyCoupons() throws Exception {
        Activity centre = openCouponCentre(true);
        assertEquals("全部領取", text(centre, R.id.myMenuBtn1));
        row(centre, R.id.myMenu1ScrollRelativeLayout, "貓砂買一送一").findViewById(R.id.ivCouponCheck).performClick();
        assertEquals("領取", text(centre, R.id.myMenuBtn1));
        centre.findViewById(R.id.myMenuBtn1).performClick();
        assertTrue(AppRun.waitFor(() -> centre.findViewById(R.id.gotoDialogFullRelativeLayout).isShown(), 5000));
        assertEquals(1, held("C002"));
        assertEquals(-1, held("C006"));

        centre.findViewById(R.id.btn_go_y).performClick();
        assertNotNull(AppRun.waitForText(centre, "剩餘 1 張（不可併用）", 5000));
        assertEquals(Arrays.asList("全館九折券", "貓砂買一送一", "會員生日禮"), titles(centre, R.id.myMenu21ScrollRelativeLayout));
        centre.findViewById(R.id.menu22RelativeLayout).performClick();
        assertNotNull(AppRun.waitForText(centre, "週年慶折50元", 5000));
        assertEquals(Arrays.asList("週年慶折50元"), titles(centre, R.id.myMenu22ScrollRelativeLayout));
    }

    @Test
    public void claimAllTakesEveryCouponInStockAndNotStartedOnesCannotBeTicked() throws Exception {
        Activity centre = openCouponCentre(true);
        centre.findViewById(R.id.myMenuBtn1).performClick();
        assertTrue(AppRun.waitFor(() -> centre.findViewById(R.id.gotoDialogFullRelativeLayout).isShown(), 5000));
        assertEquals(1, held("C002"));
        assertEquals(1, held("C006"));
        assertEquals(-1, held("C003"));
        View oldRow = row(centre, R.id.myMenu1ScrollRelativeLayout, "全館九折券");
        centre.findViewById(R.id.btn_go_n).performClick();
        assertFalse(centre.findViewById(R.id.gotoDialogFullRelativeLayout).isShown());
        assertTrue(AppRun.waitFor(() -> oldRow.getParent() == null, 5000));
        assertTrue(centre.findViewById(R.id.myMenu1RelativeLayout).isShown());

        centre.findViewById(R.id.menu2RelativeLayout).performClick();
        assertNotNull(AppRun.waitForText(centre, "新品預購券", 5000));
        assertFalse(row(centre, R.id.myMenu21ScrollRelativeLayout, "新品預購券").findViewById(R.id.ivCouponCheck).isShown());
        assertTrue(row(centre, R.id.myMenu21ScrollRelativeLayout, "全館九折券").findViewById(R.id.ivCouponCheck).isShown());
    }

    @Test
    public void fourSortOrdersAndTagFilterReorderClaimableCoupons() throws Exception {
        Activity centre = openCouponCentre(true);
        int[] sorts = {R.id.filterSortType1, R.id.filterSortType2, R.id.filterSortType3, R.id.filterSortType4};
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("全館九折券", "貓砂買一送一", "狗飼料折100元", "新品預購券"),
                Arrays.asList("新品預購券", "貓砂買一送一", "狗飼料折100元", "全館九折券"),
                Arrays.asList("狗飼料折100元", "貓砂買一送一", "新品預購券", "全館九折券"),
                Arrays.asList("全館九折券", "新品預購券", "貓砂買一送一", "狗飼料折100元"));
        for (int i = 0; i < sorts.length; i++) {
            tap(centre.findViewById(R.id.llFuncRight1));
            assertTrue(centre.findViewById(R.id.filterFullRelativeLayout).isShown());
            centre.findViewById(sorts[i]).performClick();
            centre.findViewById(R.id.filterDialogBtn).performClick();
            assertEquals(expected.get(i), titles(centre, R.id.myMenu1ScrollRelativeLayout));
        }

        tap(centre.findViewById(R.id.llFuncRight1));
        ((View) AppRun.findText(centre.findViewById(R.id.filterTypeRelativeLayout), "限時").getParent()).performClick();
        centre.findViewById(R.id.filterDialogBtn).performClick();
        assertFalse(centre.findViewById(R.id.filterFullRelativeLayout).isShown());
        assertEquals(Arrays.asList("全館九折券", "新品預購券"), titles(centre, R.id.myMenu1ScrollRelativeLayout));
        // Tapping the chip in the selected-tag strip drops the filter again.
        ((View) AppRun.findText(centre.findViewById(R.id.myMenu1TagScroll), "限時").getParent()).performClick();
        assertFalse(centre.findViewById(R.id.myMenu1TagScroll).isShown());
        assertEquals(expected.get(3), titles(centre, R.id.myMenu1ScrollRelativeLayout));
    }

    @Test
    public void ruleDialogShowsTheServersRule() throws Exception {
        Activity centre = openCouponCentre(true);
        tap(centre.findViewById(R.id.llFuncRight2));
        assertTrue(centre.findViewById(R.id.descFullRelativeLayout).isShown());
        String rule = new JSONObject(AppRun.call("admin/state")).getJSONObject("data").getString("couponRule");
        WebView web = centre.findViewById(R.id.descDialogText);
        assertTrue(AppRun.waitFor(() -> shadowOf(web).getLastLoadData() != null, 5000));
        assertTrue(shadowOf(web).getLastLoadData().data.contains(rule));
        centre.findViewById(R.id.descDialogBtn).performClick();
        assertFalse(centre.findViewById(R.id.descFullRelativeLayout).isShown());
    }

    @Test
    public void unboundMemberIsSentToBindACardForMyCouponsAndClaims() throws Exception {
        Activity centre = openCouponCentre(false);
        centre.findViewById(R.id.menu2RelativeLayout).performClick();
        assertNotNull(AppRun.started(centre, BindCardActivity.class, 1000));
        assertTrue(centre.findViewById(R.id.myMenu1RelativeLayout).isShown());
        centre.findViewById(R.id.myMenuBtn1).performClick();
        assertNotNull(AppRun.started(centre, BindCardActivity.class, 1000));
    }

    @Test
    public void tickingACouponThatCannotBeCombinedMarksTheOthers() throws Exception {
        Activity centre = openCouponCentre(true);
        row(centre, R.id.myMenu1ScrollRelativeLayout, "貓砂買一送一").findViewById(R.id.ivCouponCheck).performClick();
        centre.findViewById(R.id.myMenuBtn1).performClick();
        assertTrue(AppRun.waitFor(() -> centre.findViewById(R.id.gotoDialogFullRelativeLayout).isShown(), 5000));
        centre.findViewById(R.id.btn_go_y).performClick();
        assertNotNull(AppRun.waitForText(centre, "會員生日禮", 5000));

        row(centre, R.id.myMenu21ScrollRelativeLayout, "貓砂買一送一").findViewById(R.id.ivCouponCheck).performClick();
        assertEquals("使用 (1)", text(centre, R.id.myMenuBtn21));
        assertEquals("不可併用", ((TextView) row(centre, R.id.myMenu21ScrollRelativeLayout, "會員生日禮").findViewById(R.id.tvCouponStatus)).getText().toString());
        assertTrue(row(centre, R.id.myMenu21ScrollRelativeLayout, "全館九折券").findViewById(R.id.rlCouponStatus).isShown());
        assertFalse(row(centre, R.id.myMenu21ScrollRelativeLayout, "貓砂買一送一").findViewById(R.id.rlCouponStatus).isShown());
        row(centre, R.id.myMenu21ScrollRelativeLayout, "貓砂買一送一").findViewById(R.id.ivCouponCheck).performClick();
        assertEquals("使用 (0)", text(centre, R.id.myMenuBtn21));
        assertFalse(row(centre, R.id.myMenu21ScrollRelativeLayout, "全館九折券").findViewById(R.id.rlCouponStatus).isShown());
        // A combinable selection marks only the coupon that cannot be combined.
        row(centre, R.id.myMenu21ScrollRelativeLayout, "全館九折券").findViewById(R.id.ivCouponCheck).performClick();
        assertEquals("此券不可併用", ((TextView) row(centre, R.id.myMenu21ScrollRelativeLayout, "貓砂買一送一").findViewById(R.id.tvCouponStatus)).getText().toString());
        assertFalse(row(centre, R.id.myMenu21ScrollRelativeLayout, "會員生日禮").findViewById(R.id.rlCouponStatus).isShown());
    }
}
