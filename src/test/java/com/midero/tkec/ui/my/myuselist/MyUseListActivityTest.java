package com.midero.tkec.ui.my.myuselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.myexchange.MyExchangeActivity;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.tkec.kuai3c.R;

import app.util.AppUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J11 the use list and the exchange: quantities, delete, exchange codes, QR pages, countdown, refresh, result poll. */
@RunWith(RobolectricTestRunner.class)
public class MyUseListActivityTest {

    /** The seeded member claims a coupon as the app does (coupon/getSns with the member's token). */
    static void claim(String couponId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8642/coupon/getSns").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "demo-token-0001");
        http.setRequestProperty("encrypt", "0");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"couponIds\":[\"" + couponId + "\"]}").getBytes("UTF-8"));
        }
        assertEquals(0, new JSONObject(new String(http.getInputStream().readAllBytes(), "UTF-8")).getInt("code"));
    }

    /** From the start (the member having claimed couponId, when given): Coupons tab, My coupons, tick, use. */
    static Activity openUseList(String couponId, String... titles) throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.member();
        if (couponId != null) {
            claim(couponId);
        }
        AppUtils.primaryItems = new ArrayList<>();
        AppUtils.secondaryItems = new ArrayList<>();
        AppUtils.savedTimeMillis = 0;
        AppRun.root(main).findViewWithTag(1002).performClick();
        Activity centre = Robolectric.buildActivity(MyCouponNewActivity.class, AppRun.started(main, MyCouponNewActivity.class, 3000)).setup().get();
        assertNotNull(AppRun.waitForText(centre, "貓砂買一送一", 5000));
        centre.findViewById(R.id.menu2RelativeLayout).performClick();
        assertNotNull(AppRun.waitForText(centre, "會員生日禮", 5000));
        for (String title : titles) {
            row(centre.findViewById(R.id.myMenu21ScrollRelativeLayout), title).findViewById(R.id.ivCouponCheck).performClick();
        }
        centre.findViewById(R.id.myMenuBtn21).performClick();
        Activity useList = Robolectric.buildActivity(MyUseListActivity.class, AppRun.started(centre, MyUseListActivity.class, 3000)).setup().get();
        assertTrue(AppRun.waitFor(() -> useList.findViewById(R.id.myBtn1).isShown(), 3000));
        return useList;
    }

    /** The exchange button, then the exchange page it opens. */
    static Activity exchange(Activity useList) throws Exception {
        useList.findViewById(R.id.myBtn1).performClick();
        Intent page = AppRun.started(useList, MyExchangeActivity.class, 5000);
        assertNotNull(page);
        return Robolectric.buildActivity(MyExchangeActivity.class, page).setup().get();
    }

    static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvCouponTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static JSONObject held(String couponId) throws Exception {
        JSONArray coupons = new JSONObject(AppRun.call("admin/state")).getJSONObject("data")
                .getJSONArray("members").getJSONObject(0).getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.getJSONObject(i).getString("couponId").equals(couponId)) {
                return coupons.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void exchangeCodesArePolledUntilTheTillRedeemsThem() throws Exception {
        Activity useList = openUseList(null, "全館九折券", "會員生日禮");
        View item = row(useList.findViewById(R.id.myScrollRelativeLayout), "會員生日禮");
        item.findViewById(R.id.ivPlus).performClick();
        assertEquals("2", text(item, R.id.tvUseValue));
        Activity page = exchange(useList);
        assertNotNull(AppRun.waitForText(page, "2／2", 3000));
        ViewGroup pages = page.findViewById(R.id.myScrollRelativeLayout);
        View second = pages.getChildAt(1);
        assertEquals("會員生日禮", text(second, R.id.tvExchangeTitle));
        assertNotNull(((ImageView) second.findViewById(R.id.ivExchangeQr)).getDrawable());
        String countdown = text(second, R.id.tvExchangeCountDown);
        assertTrue(AppRun.waitFor(() -> !text(second, R.id.tvExchangeCountDown).equals(countdown), 3000));

        // Page 2, then a fresh code for it: the old one is gone and the page polls the new one.
        pages.getChildAt(0).findViewById(R.id.ivExchangeNext).performClick();
        String old = AppUtils.cachedJsonArray.getJSONObject(1).getString("couponToken");
        second.findViewById(R.id.ivExchangeRefresh).performClick();
        assertTrue(AppRun.waitFor(() -> !old.equals(AppUtils.cachedJsonArray.optJSONObject(1).optString("couponToken")), 3000));
        assertFalse(AppRun.call("admin/redeem?couponToken=" + old).contains("\"code\":0"));
        AppRun.call("admin/redeem?couponToken=" + AppUtils.cachedJsonArray.getJSONObject(1).getString("couponToken"));
        assertNotNull(AppRun.waitForText(page, "兌換成功", 12000));
        assertEquals(2, held("C005").getInt("usedQty"));
        page.findViewById(R.id.btn_result).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void quantitiesStayWithinUnusedAndDeleteEmptiesTheList() throws Exception {
        Activity useList = openUseList(null, "全館九折券", "會員生日禮");
        ViewGroup list = useList.findViewById(R.id.myScrollRelativeLayout);
        View one = row(list, "全館九折券");
        View two = row(list, "會員生日禮");
        one.findViewById(R.id.ivPlus).performClick();
        two.findViewById(R.id.ivMinus).performClick();
        assertEquals("1", text(one, R.id.tvUseValue));
        assertEquals("1", text(two, R.id.tvUseValue));
        two.findViewById(R.id.ivPlus).performClick();
        two.findViewById(R.id.ivPlus).performClick();
        assertEquals("2", text(two, R.id.tvUseValue));
        assertEquals(Integer.valueOf(2), AppUtils.secondaryItems.get(1));

        AppUtils.savedTimeMillis = 0;
        useList.findViewById(R.id.llFuncRight1).performClick();
        assertTrue(useList.findViewById(R.id.myBtn2).isShown());
        one.findViewById(R.id.tvDel).performClick();
        assertNull(row(list, "全館九折券"));
        assertEquals(1, AppUtils.primaryItems.size());
        AppUtils.savedTimeMillis = 0;
        useList.findViewById(R.id.llFuncRight1).performClick();
        assertTrue(useList.findViewById(R.id.delDialogFullRelativeLayout).isShown());
        useList.findViewById(R.id.btn_del_y).performClick();
        assertTrue(useList.findViewById(R.id.menuNoData).isShown());
        assertFalse(useList.findViewById(R.id.myBtn1).isShown());
        assertEquals(0, AppUtils.primaryItems.size());
    }

    @Test
    public void couponLimitedToOneCannotBeRaisedNorCombined() throws Exception {
        Activity useList = openUseList("C002", "全館九折券", "貓砂買一送一");
        View limited = row(useList.findViewById(R.id.myScrollRelativeLayout), "貓砂買一送一");
        assertEquals("限用一張", text(limited, R.id.tvRemainQty));
        assertFalse(limited.findViewById(R.id.ivPlus).isEnabled());
        useList.findViewById(R.id.myBtn1).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("不可與其他優惠券合併使用"));
        assertNull(AppRun.started(useList, MyExchangeActivity.class, 500));
    }

    @Test
    public void expiredCodeOffersARetryThatBringsANewCode() throws Exception {
        Activity page = exchange(openUseList(null, "全館九折券"));
        assertNotNull(AppRun.waitForText(page, "1／1", 3000));
        String first = AppUtils.cachedJsonArray.getJSONObject(0).getString("couponToken");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("剩餘時間 00:00", text(AppRun.root(page), R.id.tvExchangeCountDown));
        assertTrue(page.findViewById(R.id.rlExpiredFull).isShown());
        page.findViewById(R.id.btnExpiredRefresh).performClick();
        assertFalse(page.findViewById(R.id.rlExpiredFull).isShown());
        assertTrue(AppRun.waitFor(() -> !first.equals(AppUtils.cachedJsonArray.optJSONObject(0).optString("couponToken")), 3000));
        assertTrue(AppRun.waitFor(() -> !text(AppRun.root(page), R.id.tvExchangeCountDown).equals("剩餘時間 00:00"), 3000));
    }

    @Test
    public void tillRefusalShowsItsReason() throws Exception {
        Activity useList = openUseList(null, "全館九折券");
        useList.findViewById(R.id.myBtn1).performClick();
        Intent intent = AppRun.started(useList, MyExchangeActivity.class, 5000);
        String token = AppUtils.cachedJsonArray.getJSONObject(0).getString("couponToken");
        AppRun.call("admin/redeem?couponToken=" + token + "&fail=" + java.net.URLEncoder.encode("商品不符", "UTF-8"));
        Activity page = Robolectric.buildActivity(MyExchangeActivity.class, intent).setup().get();
        assertNotNull(AppRun.waitForText(page, "兌換失敗：商品不符", 3000));
        assertEquals(1, held("C001").getJSONArray("sns").length());
    }
}
