package com.midero.tkec.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppUtils;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.home.dm.DmActivity;
import com.midero.tkec.ui.home.store.StoreActivity;
import com.midero.tkec.ui.webview.SystemMntWebViewActivity;
import com.midero.tkec.ui.webview.WebContentActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the Shop tab's web page, its toolbar and link schemes, and the maintenance page. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    private static Activity openShop() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        shadowOf(main).getNextStartedActivity();
        tap(AppRun.root(main).findViewWithTag(1001));
        return AppRun.next(main);
    }

    /** A tap after the app's double-tap guard (taps within 500 ms of the last one are dropped). */
    private static void tap(View view) {
        AppUtils.savedTimeMillis = 0;
        view.performClick();
    }

    @Test
    public void shopTabLoadsTheShopUrlAndTheToolbarWalksItsHistory() throws Exception {
        Activity shop = openShop();
        String shopUrl = new JSONObject(AppRun.call("system/refData")).getJSONObject("data").getString("ecShopUrl");
        WebView web = shop.findViewById(R.id.wvContent);
        assertEquals(shopUrl, web.getUrl());
        assertTrue(AppRun.findText(AppRun.root(shop), shop.getString(R.string.shop_title)) != null);

        String page = "http://127.0.0.1:8642/web/item";
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page));
        // The WebView follows the link (Robolectric's WebView keeps no history of its own).
        shadowOf(web).pushEntryToHistory(shopUrl);
        shadowOf(web).pushEntryToHistory(page);
        tap(shop.findViewById(R.id.llFuncLeft1));
        assertEquals(shopUrl, web.getUrl());
        tap(shop.findViewById(R.id.llFuncLeft2));
        assertEquals(page, web.getUrl());
        tap(shop.findViewById(R.id.llFuncRight1));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void pageLinksOpenDialerMailStoreAppsAndAppRoutes() throws Exception {
        Activity shop = openShop();
        WebView web = shop.findViewById(R.id.wvContent);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0227001234"));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0227001234", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:service@example.com"));
        Intent mail = shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("service@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        assertTrue(client.shouldOverrideUrlLoading(web,
                "intent://open#Intent;scheme=other;component=com.tkec.kuai3c/com.midero.tkec.ui.MainActivity;end"));
        Intent external = shadowOf(shop).getNextStartedActivity();
        assertNull(external.getComponent());
        assertTrue(external.hasCategory(Intent.CATEGORY_BROWSABLE));

        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=example"));
        assertEquals("market://details?id=example", shadowOf(shop).getNextStartedActivity().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "tkec://store"));
        assertEquals(StoreActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void maintenanceAnswerOpensTheMaintenancePageWithTheServerMessage() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.call("admin/maintenance?on=1");
        AppRun.open(main, "tkec://coupondetail?param=1,C001");
        Activity detail = AppRun.next(main);
        AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
        Activity page = AppRun.next(detail);
        assertEquals(SystemMntWebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.wvContent);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(page.getString(R.string.alert_dialog_server_mnt)));
        tap(page.findViewById(R.id.llFuncRight1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newsLinkOpensAnInAppPageWhoseLinksRouteAndWhoseCloseReturnsHome() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.open(main, "tkec://newsdetail?param=N001");
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Activity page = AppRun.next(main);
        assertEquals(WebContentActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.wvContent);
        assertEquals("http://127.0.0.1:8642/web/news1", web.getUrl());
        assertTrue(AppRun.findText(AppRun.root(page), page.getString(R.string.home_news_detail)) != null);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tkec://dm"));
        assertEquals(DmActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.llFuncRight1));
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());
    }
}
