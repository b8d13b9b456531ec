/*
 * Turns a list-row click into navigation, a coupon selection change or a map route, choosing the
 * branch from the action code fixed at construction. The target is cast to whatever owns the
 * needed fragment or context (an adapter, holder or fragment) and the payload to the clicked row's
 * data, so all three fields must be built as a matching set for the chosen code. Several branches
 * write shared static state in AppUtils (skipResumeQuery, couponDetail, the parallel primaryItems
 * and secondaryItems lists, pendingTab and pendingLink) before handing off to a fragment's
 * openCouponDetail or handleLinkType with a link type, URL and title.
 */
package app.home.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import adapter.CouponAdapter;
import app.base.BaseActivity;
import app.cardcode.LocationTracker;
import app.json.Coupon;
import app.json.CouponDetail;
import app.json.ExtraDataInfo;
import app.json.JsonBox;
import app.json.JsonModel;
import app.json.LocationInfo;
import app.ui.list.ItemAdapter;
import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;
import com.midero.tkec.ui.home.HomeFragment;
import com.midero.tkec.ui.home.dm.DmFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.store.StoreListFragment;
import com.midero.tkec.ui.my.buylist.BuyDetailActivity;
import com.midero.tkec.ui.my.buylist.BuyListFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewFragment;
import com.tkec.kuai3c.R;

import home.BannerHolder;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import pager.PushBindingHolder;
import pager.PushSlotHolder;

// One click listener shared by several lists; the action code picks what a click does.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector read by onClick; set once by either constructor.
     */
    public final int action;
    /**
     * Object whose fragment or context performs the action; the type it must have depends on
     * action.
     */
    public final Object target;
    /**
     * Row data for the click; its type also depends on action, for example a CouponDetail for
     * codes 2, 3 and 5 and an ArrayList for code 6.
     */
    public final Object payload;

    /**
     * Nothing is checked here, so a target or payload of the wrong type for action is only noticed
     * when the row is clicked and a cast fails.
     */
    public ClickHandler(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for action 1, where the context starts the intent; note the Context goes into
     * payload and the Intent into target.
     */
    public ClickHandler(Context payload, Intent target) {
        this.action = 1;
        this.payload = payload;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 13 have their own branch; any other value falls to default, which expects a
        // LocationInfo payload and a MultiTypeAdapter target.
        switch (this.action) {
            case 0:
                // The adapter's fragment must be a BuyListFragment; the purchase info travels to
                // the detail screen as its toString() text under BUNDLE_KEY_BUYINFO.
                BuyListFragment fragment = (BuyListFragment) ((MyPageAdapter) this.target).fragment;
                Intent intent = new Intent(fragment.getActivity(), BuyDetailActivity.class);
                intent.putExtra("BUNDLE_KEY_BUYINFO", ((ExtraDataInfo) this.payload).toString());
                fragment.startActivity(intent);
                return;
            case 1:
                // When no activity can handle the intent, the failure is logged and the click does
                // nothing instead of crashing.
                try {
                    ((Context) this.payload).startActivity((Intent) this.target);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                    return;
                }
            // Codes 2 and 3 make the same openCouponDetail call from different holders, with first
            // argument 1 in both and second argument 2 for the account list and 1 for the normal
            // list.
            case 2:
                ((MyCouponAccount) ((PushBindingHolder) this.target).adapter.fragment).openCouponDetail(1, 2, ((CouponDetail) this.payload).getCouponId());
                return;
            case 3:
                ((MyCouponNormal) ((PushSlotHolder) this.target).adapter.fragment).openCouponDetail(1, 1, ((CouponDetail) this.payload).getCouponId());
                return;
            case 4:
                // The flag is raised before openCouponDetail runs, so it is already true during
                // that call.
                AppUtils.skipResumeQuery = true;
                ((MyCouponNewFragment) this.target).openCouponDetail(0, 1, ((Coupon) this.payload).getCouponId());
                return;
            case 5:
                AppUtils.skipResumeQuery = true;
                CouponDetail couponDetail = (CouponDetail) this.payload;
                // The detail is stored in AppUtils.couponDetail before the detail screen opens.
                AppUtils.couponDetail = couponDetail;
                ((MyCouponNewFragment) this.target).openCouponDetail(1, couponDetail.getType(), couponDetail.getCouponId());
                return;
            case 6:
                MyCouponNewFragment myCouponNewFragment = (MyCouponNewFragment) this.target;
                try {
                    // The row index comes from the clicked view's tag, so the tag must be an
                    // Integer that indexes tab2Items, tab2Checked and tab2CheckViews alike; a
                    // missing or non-Integer tag lands in the catch and the click has no effect.
                    int intValue = ((Integer) view.getTag()).intValue();
                    AppUtils.logDebug("click_i:" + intValue);
                    String couponId = ((CouponDetail) myCouponNewFragment.tab2Items.get(intValue)).getCouponId();
                    // A checked row is unchecked: its icon and flag reset, and entries with the
                    // same coupon id, compared ignoring case, leave primaryItems.
                    if (((Boolean) myCouponNewFragment.tab2Checked.get(intValue)).booleanValue()) {
                        ((ImageView) myCouponNewFragment.tab2CheckViews.get(intValue)).setImageResource(R.drawable.check_n);
                        myCouponNewFragment.tab2Checked.set(intValue, Boolean.FALSE);
                        for (int i = 0; i < AppUtils.primaryItems.size(); i++) {
                            if (((CouponDetail) AppUtils.primaryItems.get(i)).getCouponId().equalsIgnoreCase(couponId)) {
                                // primaryItems and secondaryItems are parallel lists, so both
                                // remove the same index.
                                AppUtils.primaryItems.remove(i);
                                AppUtils.secondaryItems.remove(i);
                            }
                        }
                    } else {
                        ((ImageView) myCouponNewFragment.tab2CheckViews.get(intValue)).setImageResource(R.drawable.check_y);
                        myCouponNewFragment.tab2Checked.set(intValue, Boolean.TRUE);
                        // found becomes true on any matching id; the scan always runs to the end
                        // of primaryItems.
                        boolean found = false;
                        for (int i2 = 0; i2 < AppUtils.primaryItems.size(); i2++) {
                            if (((CouponDetail) AppUtils.primaryItems.get(i2)).getCouponId().equalsIgnoreCase(couponId)) {
                                found = true;
                            }
                        }
                        // An id already in primaryItems is not added twice; a new entry starts with
                        // quantity 1.
                        if (!found) {
                            AppUtils.primaryItems.add((CouponDetail) myCouponNewFragment.tab2Items.get(intValue));
                            AppUtils.secondaryItems.add(1);
                        }
                    }
                    // The button label shows the selection count: with 3 entries in primaryItems
                    // it reads the btn_get_use text followed by " (3)".
                    myCouponNewFragment.binding.myMenuBtn21.setText(myCouponNewFragment.getString(R.string.btn_get_use) + " (" + AppUtils.primaryItems.size() + ")");
                    // The payload list is passed on after every toggle, whether the row was
                    // checked or unchecked.
                    myCouponNewFragment.markExchangeAddOther((ArrayList) this.payload);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 7:
                // The coupon title is logged under the coupon tag set, then the detail opens with
                // arguments 0 and 1 as in code 4, but skipResumeQuery is left untouched.
                String[] couponTags = AppUtils.EVENT_COUPON;
                Coupon coupon = (Coupon) this.payload;
                AppUtils.logEventFromTags(coupon.getCouponTitle(), couponTags);
                ((CouponAdapter) this.target).fragment.openCouponDetail(0, 1, coupon.getCouponId());
                return;
            case 8:
                String[] bannerTags = AppUtils.EVENT_HOME_BANNER;
                JsonBox jsonBox = (JsonBox) this.payload;
                JSONObject bannerJson = jsonBox.json;
                JSONObject bannerLinkJson = jsonBox.json;
                // Each field is tested with isNull first because optString on a JSON null would
                // return the text "null"; a missing title becomes an empty string, linkType
                // becomes 0 and linkUrl becomes null.
                AppUtils.logEventFromTags(bannerJson.isNull("bannerTitle") ? "" : bannerJson.optString("bannerTitle", ""), bannerTags);
                ((BannerHolder) this.target).fragment.handleLinkType(bannerLinkJson.isNull("linkType") ? 0 : bannerLinkJson.optInt("linkType"), bannerLinkJson.isNull("linkUrl") ? null : bannerLinkJson.optString("linkUrl"), !bannerLinkJson.isNull("bannerTitle") ? bannerLinkJson.optString("bannerTitle", "") : "");
                return;
            case 9:
                String[] serviceTags = AppUtils.EVENT_HOME_SERVICES;
                ExtraDataInfo extraDataInfo = (ExtraDataInfo) this.payload;
                // Unlike codes 8, 10 and 11, json may be null here; a null json gives linkType 0
                // and linkUrl null, and the title always comes from getTitle() rather than the
                // JSON.
                AppUtils.logEventFromTags(extraDataInfo.getTitle(), serviceTags);
                ((HomeFragment) ((MultiTypeAdapter) this.target).fragment).handleLinkType(extraDataInfo.json != null && !extraDataInfo.json.isNull("linkType") ? extraDataInfo.json.optInt("linkType") : 0, extraDataInfo.json != null && !extraDataInfo.json.isNull("linkUrl") ? extraDataInfo.json.optString("linkUrl") : null, extraDataInfo.getTitle());
                return;
            case 10:
                String[] newsTags = AppUtils.EVENT_HOME_NEWS;
                JsonModel jsonModel = (JsonModel) this.payload;
                JSONObject newsJson = jsonModel.json;
                JSONObject newsLinkJson = jsonModel.json;
                // A missing newsTitle is logged as null, where banners use an empty string; the
                // title handed on is always the fixed home_news_detail string, not the news title.
                AppUtils.logEventFromTags(newsJson.isNull("newsTitle") ? null : newsJson.optString("newsTitle"), newsTags);
                HomeFragment homeFragment = (HomeFragment) ((ItemAdapter) this.target).fragment;
                homeFragment.handleLinkType(newsLinkJson.isNull("linkType") ? 0 : newsLinkJson.optInt("linkType"), !newsLinkJson.isNull("linkUrl") ? newsLinkJson.optString("linkUrl") : null, homeFragment.getString(R.string.home_news_detail));
                return;
            case 11:
                String[] dmTags = AppUtils.EVENT_HOME_ONLINE_DM;
                JSONObject dmJson = ((ExtraDataInfo) this.payload).json;
                AppUtils.logEventFromTags(dmJson.isNull("dmTitle") ? null : dmJson.optString("dmTitle"), dmTags);
                // Same pattern as news, reading dmTitle and using dm_detail as the title; the
                // adapter's fragment must be a DmFragment.
                DmFragment dmFragment = (DmFragment) ((MultiTypeAdapter) this.target).fragment;
                dmFragment.handleLinkType(dmJson.isNull("linkType") ? 0 : dmJson.optInt("linkType"), !dmJson.isNull("linkUrl") ? dmJson.optString("linkUrl") : null, dmFragment.getString(R.string.dm_detail));
                return;
            case 12:
                ExtraDataInfo accountItem = (ExtraDataInfo) this.payload;
                // Account notifications are logged with 2 and device notifications (code 13) with
                // 1, yet both report the read with 2.
                AppUtils.logNotification(accountItem.getMessage(), 2);
                PushAccountFragment pushAccountFragment = (PushAccountFragment) ((MyPageAdapter) this.target).fragment;
                JSONObject accountJson = accountItem.json;
                String accountPushId = accountJson.isNull("pushId") ? null : accountJson.optString("pushId");
                BaseActivity baseActivity = (BaseActivity) pushAccountFragment.getActivity();
                // The read report is skipped when getActivity() returns null.
                if (baseActivity != null) {
                    baseActivity.reportPushRead(accountPushId, 2);
                }
                AppUtils.logDebug("onBindViewHolder getLinkType:" + accountItem.getLinkType());
                AppUtils.logDebug("onBindViewHolder getLinkURL:" + accountItem.getLinkUrl());
                // pendingTab records which coupon list to show: 1 or 2 when the URL starts with
                // the matching coupon-detail prefix, otherwise 0, and pendingLink then holds the
                // URL with that prefix removed; for tab 0 pendingLink keeps its previous value.
                // For example, the param=1 prefix followed by ABC gives pendingTab 1 and
                // pendingLink ABC.
                if (TextUtils.isEmpty(accountItem.getLinkUrl())) {
                    AppUtils.pendingTab = 0;
                } else if (accountItem.getLinkUrl().startsWith("tkec://coupondetail?param=1,")) {
                    AppUtils.pendingTab = 1;
                    AppUtils.pendingLink = accountItem.getLinkUrl().replace("tkec://coupondetail?param=1,", "");
                } else if (accountItem.getLinkUrl().startsWith("tkec://coupondetail?param=2,")) {
                    AppUtils.pendingTab = 2;
                    AppUtils.pendingLink = accountItem.getLinkUrl().replace("tkec://coupondetail?param=2,", "");
                } else {
                    AppUtils.pendingTab = 0;
                }
                // handleLinkType still receives the full URL with its prefix, titled with
                // push_title_account.
                pushAccountFragment.handleLinkType(accountItem.getLinkType(), accountItem.getLinkUrl(), pushAccountFragment.getString(R.string.push_title_account));
                return;
            case 13:
                // Mirrors code 12 for the device list, with the same pendingTab and pendingLink
                // rules, but the fragment must be a PushDeviceFragment and the title is
                // push_title_device.
                ExtraDataInfo deviceItem = (ExtraDataInfo) this.payload;
                AppUtils.logNotification(deviceItem.getMessage(), 1);
                PushDeviceFragment pushDeviceFragment = (PushDeviceFragment) ((MyPageAdapter) this.target).fragment;
                JSONObject deviceJson = deviceItem.json;
                String devicePushId = deviceJson.isNull("pushId") ? null : deviceJson.optString("pushId");
                BaseActivity deviceActivity = (BaseActivity) pushDeviceFragment.getActivity();
                if (deviceActivity != null) {
                    deviceActivity.reportPushRead(devicePushId, 2);
                }
                AppUtils.logDebug("onBindViewHolder getLinkType:" + deviceItem.getLinkType());
                AppUtils.logDebug("onBindViewHolder getLinkURL:" + deviceItem.getLinkUrl());
                if (TextUtils.isEmpty(deviceItem.getLinkUrl())) {
                    AppUtils.pendingTab = 0;
                } else if (deviceItem.getLinkUrl().startsWith("tkec://coupondetail?param=1,")) {
                    AppUtils.pendingTab = 1;
                    AppUtils.pendingLink = deviceItem.getLinkUrl().replace("tkec://coupondetail?param=1,", "");
                } else if (deviceItem.getLinkUrl().startsWith("tkec://coupondetail?param=2,")) {
                    AppUtils.pendingTab = 2;
                    AppUtils.pendingLink = deviceItem.getLinkUrl().replace("tkec://coupondetail?param=2,", "");
                } else {
                    AppUtils.pendingTab = 0;
                }
                pushDeviceFragment.handleLinkType(deviceItem.getLinkType(), deviceItem.getLinkUrl(), pushDeviceFragment.getString(R.string.push_title_device));
                return;
            default:
                // Without a last known position the route starts from
                // LocationTracker.DEFAULT_LOCATION, so the map URL always gets a start point.
                LatLng latLng = LocationTracker.getInstance().lastLatLng;
                if (latLng == null) {
                    latLng = LocationTracker.DEFAULT_LOCATION;
                }
                // Locale.US keeps a dot as the decimal separator, which some locales would write
                // as a comma; %f prints six decimals, so a latitude of 25.0 becomes 25.000000.
                Uri uri = Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f", latLng.latitude, latLng.longitude, ((LocationInfo) this.payload).getLat(), ((LocationInfo) this.payload).getLon()));
                StoreListFragment storeListFragment = (StoreListFragment) ((MultiTypeAdapter) this.target).fragment;
                // A generic VIEW intent on the maps URL lets whatever app handles it show the
                // route from the start point to the store.
                Intent mapIntent = new Intent("android.intent.action.VIEW", uri);
                storeListFragment.startActivity(mapIntent);
                return;
        }
    }
}
