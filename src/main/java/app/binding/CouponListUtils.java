package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.CouponDetail;
import app.json.JsonKeyComparator;

/**
 * View holder of fragment_web_content (toolbar, webView, progressBar) and of fragment_use_photo
 * (btnRetake, btnUse, photoView, toolbar), plus the coupon-list sort helper.
 */
public final class CouponListUtils {
    public Toolbar toolbar;
    public WebView webView;
    public ProgressBar progressBar;

    public Button btnRetake;
    public Button btnUse;
    public PhotoView photoView;

    /** The coupon/newMyCoupon data and its unUsed and usedAndExpired lists. */
    public JSONObject primary;
    public JSONArray unUsedList;
    public JSONArray expiredList;
    /** The same data as primary (coupon/ui reads it under this name). */
    public JSONObject data;

    public CouponListUtils(JSONObject json) {
        this.primary = json;
        this.data = json;
        this.unUsedList = json.optJSONArray("unUsed");
        this.expiredList = json.optJSONArray("usedAndExpired");
    }

    public CouponListUtils(Button btnRetake, Button btnUse, PhotoView photoView, Toolbar toolbar) {
        this.btnRetake = btnRetake;
        this.btnUse = btnUse;
        this.photoView = photoView;
        this.toolbar = toolbar;
    }

    public CouponListUtils(Toolbar toolbar, WebView webView, ProgressBar progressBar) {
        this.toolbar = toolbar;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    /**
     * Binds fragment_web_content; a missing view throws NullPointerException naming its id.
     */
    public static CouponListUtils bind(View view) {
        int missingId = R.id.toolbar;
        Toolbar toolbar = (Toolbar) com.bumptech.glide.c.c(view, R.id.toolbar);
        if (toolbar != null) {
            missingId = R.id.wvContent;
            WebView webView = (WebView) com.bumptech.glide.c.c(view, R.id.wvContent);
            if (webView != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) com.bumptech.glide.c.c(view, R.id.progressBar);
                if (progressBar != null) {
                    return new CouponListUtils(toolbar, webView, progressBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * A sorted copy of array by the string at key: mode 12 ascending, any other mode descending
     * (JsonKeyComparator). A null array gives an empty one.
     */
    public static JSONArray sortByKey(JSONArray array, String key, int mode) {
        ArrayList items = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                items.add(array.opt(i));
            }
        }
        Collections.sort(items, new JsonKeyComparator(mode, 0, key));
        return new JSONArray(items);
    }

    /**
     * The used/expired coupons sorted by key (when key is not empty and order is positive) that
     * carry every tag in tags.
     */
    public ArrayList filterCoupons(int order, String key, ArrayList tags) {
        ArrayList items = new ArrayList();
        JSONArray list = this.expiredList;
        if (list != null && list.length() != 0) {
            if (!key.equalsIgnoreCase("") && order > 0) {
                list = sortByKey(list, key, order);
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    CouponDetail detail = new CouponDetail(item);
                    if (detail.containsAllTags(tags)) {
                        items.add(detail);
                    }
                }
            }
        }
        return items;
    }

    /** sortByKey under the names the coupon centre calls it. */
    public static JSONArray sortCoupons(JSONArray array, String key, int mode) {
        return sortByKey(array, key, mode);
    }

    public static JSONArray sortArray(JSONArray array, String key, int mode) {
        return sortByKey(array, key, mode);
    }

    /** filterCoupons under the name coupon/ui calls it. */
    public ArrayList filterUsedByTags(int order, String key, ArrayList tags) {
        return filterCoupons(order, key, tags);
    }
}
