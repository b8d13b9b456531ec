/*
 * Runs a coupon screen whose rows, tag chips and dialogs are all built and placed in code, in
 * screen-pixel sizes converted from design units. onCreateView checks and sizes the views, picks
 * the starting tab, and hands an AppUtils.createGetRequest for either coupon/coupon or
 * coupon/newMyCoupon to handleResponse. handleErrorResponse matches each reply by its path, stores
 * the data in couponHolder or myCouponData, draws the matching list and rebuilds the filter chips.
 * The filter overlay changes sortKey, sortOrder and the per-tab tag flags, and applyFilter
 * rebuilds the visible list from the stored reply without a new request. Static AppUtils flags
 * such as pendingTab, skipResumeQuery, returnedFromUseList and showCouponRule carry state between
 * screens; the list builders and onProcOnResume read them and clear them.
 */
package com.midero.tkec.ui.my.mycouponnew;

import android.view.Gravity;
import android.util.TypedValue;
import api.ApiResponse;

import loader.ImageLoader;

import app.home.list.ClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.my.myuselist.MyUseListActivity;

import request.ApiRequest;

import coupon.ui.CouponClickListener;
import coupon.ui.CouponRefreshListener;
import coupon.ui.CouponTabClickListener;
import coupon.ui.NoOpClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.binding.CellMyCouponNewBinding;
import app.binding.CouponListUtils;
import app.binding.IncludeProgressBinding;
import app.binding.ScreenViews;
import app.binding.VariantHolder;

import app.json.Coupon;
import app.json.CouponDetail;
import app.json.JsonKeyComparator;

import app.cardcode.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.RequestResponseHandler;

import app.util.AppUtils;

/**
 * Coupon screen with three lists. Tab 1 shows coupons from "coupon/coupon". Tabs 2 and 3 show the
 * unused and the used/expired coupons from "coupon/newMyCoupon". Every view is sized and placed by
 * hand in converted pixel units. Each list keeps parallel per-row and per-tag lists that are
 * indexed by position. The tab-2 selection lives in the static AppUtils.primaryItems, not in this
 * fragment.
 */
public class MyCouponNewFragment extends BaseFragment {
    /**
     * Set from the coupon/coupon reply with "useStime" and 12. Its primary is read as the raw
     * reply JSONObject in applyFilter, and its secondary is read as the coupon JSONArray in
     * handleErrorResponse.
     */
    public VariantHolder couponHolder;
    /**
     * Check image of each tab-1 row, rebuilt by showCouponListTab1. Index i matches tab1Items and
     * tab1Checked, and rows without remaining quantity are included so the indexes stay aligned.
     */
    public ArrayList<ImageView> tab1CheckViews;
    /**
     * Tab-2 lists filled by showCouponListTab2 in row order: the check images here, the status
     * layouts in tab2RowViews and their texts in tab2TitleViews. markExchangeAddOther reads the
     * last two by the same index.
     */
    public ArrayList tab2CheckViews;
    public ArrayList tab2RowViews;
    public ArrayList tab2TitleViews;
    public ArrayList tab3CheckViews;
    /**
     * Per-row checked flags for the three lists. Tab 1 and tab 3 start all false. Tab 2 starts
     * from whether each coupon id is in AppUtils.primaryItems.
     */
    public ArrayList<Boolean> tab1Checked;
    public ArrayList tab2Checked;
    public ArrayList tab3Checked;
    /**
     * The list last passed to showCouponListTab1 or showCouponListTab2, with null for tab 1 turned
     * into an empty list. onProcOnResume redraws tab 2 from tab2Items without a query.
     */
    public ArrayList<Coupon> tab1Items;
    public ArrayList tab2Items;
    /**
     * Tag names read from couponTagList, unUsedTagList and usedTagList of the replies. Index i of
     * a name matches index i of the same tab's tag flags and chip layouts.
     */
    public JSONArray tab1TagNames;
    public JSONArray unusedTagNames;
    public JSONArray usedTagNames;
    /**
     * Chip layouts and checked flags of the filter overlay for each tab. buildTagFilters replaces
     * both with one chip and one false flag per tag name, so their sizes match the name array.
     */
    public ArrayList<RelativeLayout> tab1TagLayouts;
    public ArrayList<RelativeLayout> tab2TagLayouts;
    public ArrayList<RelativeLayout> tab3TagLayouts;
    public ArrayList<Boolean> tab1TagChecked;
    public ArrayList<Boolean> tab2TagChecked;
    public ArrayList<Boolean> tab3TagChecked;
    /**
     * Base context of the host activity, set in onCreateView. Used to inflate rows, create chips
     * and resolve colors.
     */
    public Context context;
    /**
     * Null until onCreateView has found every required view. Every method that touches views
     * depends on it.
     */
    public ScreenViews binding = null;
    /**
     * 1, 2 or 3. It chooses which list applyFilter, buildTagFilters and resetTagSelection work on
     * and which query a refresh sends. Tabs 2 and 3 both read myCouponData.
     */
    public int tabType = 1;
    /**
     * Null until the first successful coupon/newMyCoupon reply. onRequestStart shows the full
     * progress overlay only while it is null.
     */
    public CouponListUtils myCouponData = null;
    /**
     * Sort settings used by applyFilter. onCreateView replaces these defaults through
     * selectSortMode: mode 0 for tabs 1 and 2, mode 3 for tab 3.
     */
    public String sortKey = "useEtime";
    public int sortOrder = 12;
    /**
     * True until requestCouponRule has sized the rule dialog and wired its button once. Later
     * calls only show the overlay and request the text.
     */
    public boolean isRuleViewPending = true;
    /**
     * The four sort chips. Each chip's tag is its index 0 to 3, which is the mode passed to
     * selectSortMode.
     */
    public ArrayList sortTabViews = new ArrayList();
    /**
     * On the first buildTagFilters call, the filter button listener is attached and the sort reset
     * is skipped. On later calls, the current chip strip is hidden and the default sort is
     * restored.
     */
    public boolean isFirstLoad = true;
    /**
     * The first onProcOnResume returns at once, because onCreateView has already sent the first
     * query.
     */
    public boolean isFirstResume = true;

    /**
     * Rebuilds the current tab's list from the stored reply with the present sort and tag choice,
     * then hides the filter overlay; no request is sent. When any tag is checked, the strip of
     * checked chips is rebuilt and shown, and only matching coupons are listed. Otherwise the
     * strip is hidden and the whole list is shown, sorted when sortKey is non-empty and sortOrder
     * is positive. The reply for the current tab must already be stored, because couponHolder or
     * myCouponData is read directly.
     */
    public static void applyFilter(MyCouponNewFragment fragment) {
        int tabType = fragment.tabType;
        // i is declared once for the whole method. Each branch runs at most one loop on it, so
        // each such loop starts at 0. A second loop on i inside one branch would start where the
        // first one stopped.
        int i = 0;
        if (tabType == 1) {
            if (hasAnyChecked(fragment.tab1TagNames, fragment.tab1TagChecked)) {
                fragment.buildSelectedTagsTab1();
                fragment.binding.myMenu1TagScroll.setVisibility(View.VISIBLE);
                // A new VariantHolder is built from the stored reply object with the current
                // sortKey and sortOrder. Its filterByTags supplies the list, which
                // showCouponListTab1 casts to Coupon; couponHolder itself is only read.
                VariantHolder copy = new VariantHolder((JSONObject) fragment.couponHolder.primary, fragment.sortKey,
                        fragment.sortOrder);
                // Collects the checked names in tag order. A name whose getString fails is logged
                // and left out. Example: names A, B, C with flags false, true, true give [B, C].
                ArrayList allTags = new ArrayList();
                // The names and flags are walked with the same index, so tab1TagChecked must be at
                // least as long as tab1TagNames, which buildTagFilters ensures.
                for (; i < fragment.tab1TagNames.length(); i++) {
                    if ((Boolean) fragment.tab1TagChecked.get(i)) {
                        try {
                            allTags.add(fragment.tab1TagNames.getString(i));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                fragment.showCouponListTab1(copy.filterByTags(allTags));
            } else {
                fragment.binding.myMenu1TagScroll.setVisibility(View.GONE);
                // With no tag checked, the coupon list is taken straight from the "list" field of
                // the stored reply and sorted here, not through VariantHolder.
                JSONObject json = (JSONObject) fragment.couponHolder.primary;
                String key = fragment.sortKey;
                int order = fragment.sortOrder;
                JSONArray couponList = json.optJSONArray("list");
                // Sorting runs only when the key is non-empty and the order is positive. Entries
                // that are not objects are skipped; an exception while sorting is caught and ignored,
                // and the list collected so far replaces the original.
                if (couponList != null && !key.equalsIgnoreCase("") && order > 0) {
                    // Only JSONObject entries go into sortedList. JsonKeyComparator is given the
                    // order, 0 and the key in that order.
                    ArrayList sortedList = new ArrayList();
                    int j = 0;
                    try {
                        for (; j < couponList.length(); j++) {
                            JSONObject entry = couponList.optJSONObject(j);
                            if (entry != null) sortedList.add(entry);
                        }
                        Collections.sort(sortedList, new JsonKeyComparator(order, 0, key));
                    } catch (Exception e) {
                    }
                    couponList = new JSONArray(sortedList);
                }
                // itemsList stays null when "list" is missing or empty. showCouponListTab1 treats
                // null as an empty list and shows its no-data view.
                ArrayList itemsList;
                if (couponList != null && couponList.length() != 0) {
                    itemsList = new ArrayList();
                    for (; i < couponList.length(); i++) {
                        JSONObject item = couponList.optJSONObject(i);
                        if (item != null) {
                            itemsList.add(new Coupon(item));
                        }
                    }
                } else {
                    itemsList = null;
                }
                fragment.showCouponListTab1(itemsList);
            }
            // The overlay is closed after every tab-1 application, whether or not a tag was
            // checked.
            fragment.binding.filterFullRelativeLayout.setVisibility(View.GONE);
        } else if (tabType == 2) {
            // Tab 2 always starts from the stored "unUsed" array, so removing a tag widens the
            // list again without a query.
            if (hasAnyChecked(fragment.unusedTagNames, fragment.tab2TagChecked)) {
                fragment.buildSelectedTagsTab2();
                fragment.binding.myMenu21TagScroll.setVisibility(View.VISIBLE);
                JSONObject json = (JSONObject) fragment.myCouponData.primary;
                JSONArray originalUnUsedList = json.optJSONArray("unUsed");
                json.optJSONArray("usedAndExpired");
                ArrayList allTags = new ArrayList();
                for (int j = 0; j < fragment.unusedTagNames.length(); j++) {
                    if ((Boolean) fragment.tab2TagChecked.get(j)) {
                        try {
                            allTags.add(fragment.unusedTagNames.getString(j));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                String key = fragment.sortKey;
                int order = fragment.sortOrder;
                // An empty list rather than null, because showCouponListTab2 calls size() on its
                // argument.
                ArrayList itemsList = new ArrayList();
                if (originalUnUsedList != null && originalUnUsedList.length() != 0) {
                    // The same rule as tab 1: sort only with a non-empty key and a positive order,
                    // here through CouponListUtils.sortCoupons.
                    if (!key.equalsIgnoreCase("") && order > 0) {
                        originalUnUsedList = CouponListUtils.sortCoupons(originalUnUsedList, key, order);
                    }
                    for (; i < originalUnUsedList.length(); i++) {
                        JSONObject item = originalUnUsedList.optJSONObject(i);
                        if (item != null) {
                            CouponDetail detail = new CouponDetail(item);
                            // A coupon is kept only when containsAllTags returns true for the
                            // checked names.
                            if (detail.containsAllTags(allTags)) {
                                itemsList.add(detail);
                            }
                        }
                    }
                }
                // showCouponListTab2 must run first, because markExchangeAddOther indexes the
                // tab2RowViews and tab2TitleViews lists that it rebuilds.
                fragment.showCouponListTab2(itemsList);
                fragment.markExchangeAddOther(itemsList);
            } else {
                fragment.binding.myMenu21TagScroll.setVisibility(View.GONE);
                JSONObject json = (JSONObject) fragment.myCouponData.primary;
                JSONArray originalUnUsedList = json.optJSONArray("unUsed");
                json.optJSONArray("usedAndExpired");
                String key = fragment.sortKey;
                int order = fragment.sortOrder;
                // Without tags every non-null unused entry is listed. The checkmarks are still
                // restored from AppUtils.primaryItems inside showCouponListTab2.
                ArrayList itemsList = new ArrayList();
                if (originalUnUsedList != null && originalUnUsedList.length() != 0) {
                    if (!key.equalsIgnoreCase("") && order > 0) {
                        originalUnUsedList = CouponListUtils.sortCoupons(originalUnUsedList, key, order);
                    }
                    for (; i < originalUnUsedList.length(); i++) {
                        JSONObject item = originalUnUsedList.optJSONObject(i);
                        if (item != null) {
                            itemsList.add(new CouponDetail(item));
                        }
                    }
                }
                fragment.showCouponListTab2(itemsList);
                fragment.markExchangeAddOther(itemsList);
            }
            fragment.binding.filterFullRelativeLayout.setVisibility(View.GONE);
        } else if (tabType == 3) {
            if (hasAnyChecked(fragment.usedTagNames, fragment.tab3TagChecked)) {
                fragment.buildSelectedTagsTab3();
                fragment.binding.myMenu22TagScroll.setVisibility(View.VISIBLE);
                // A new CouponListUtils is built from the stored reply. Its filterCoupons takes
                // the order first and then the key, the reverse of sortCoupons' argument order.
                CouponListUtils copy = new CouponListUtils((JSONObject) fragment.myCouponData.primary);
                ArrayList allTags = new ArrayList();
                for (; i < fragment.usedTagNames.length(); i++) {
                    if ((Boolean) fragment.tab3TagChecked.get(i)) {
                        try {
                            allTags.add(fragment.usedTagNames.getString(i));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                String key = fragment.sortKey;
                fragment.showCouponListTab3(copy.filterCoupons(fragment.sortOrder, key, allTags));
            } else {
                fragment.binding.myMenu22TagScroll.setVisibility(View.GONE);
                JSONObject json = (JSONObject) fragment.myCouponData.primary;
                json.optJSONArray("unUsed");
                // Tab 3 lists the stored "usedAndExpired" array, sorted by the same key and order
                // rule.
                JSONArray originalUsedAndExpiredList = json.optJSONArray("usedAndExpired");
                String key = fragment.sortKey;
                int order = fragment.sortOrder;
                // An empty list rather than null, because showCouponListTab3 calls size() on its
                // argument.
                ArrayList itemsList = new ArrayList();
                if (originalUsedAndExpiredList != null && originalUsedAndExpiredList.length() != 0) {
                    if (!key.equalsIgnoreCase("") && order > 0) {
                        originalUsedAndExpiredList = CouponListUtils.sortCoupons(originalUsedAndExpiredList, key, order);
                    }
                    for (; i < originalUsedAndExpiredList.length(); i++) {
                        JSONObject item = originalUsedAndExpiredList.optJSONObject(i);
                        if (item != null) {
                            itemsList.add(new CouponDetail(item));
                        }
                    }
                }
                fragment.showCouponListTab3(itemsList);
            }
            fragment.binding.filterFullRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every tag flag of the current tab and repaints its chips with the deselected
     * background; the list is not rebuilt here. Each branch needs names, flags and layouts to be
     * non-null, so before the first buildTagFilters it does nothing. An exception, such as a flags
     * list shorter than the names, is caught and printed, and the flags cleared up to that point
     * stay cleared.
     */
    public static void resetTagSelection(MyCouponNewFragment fragment) {
        try {
            int tabType = fragment.tabType;
            int i = 0;
            if (tabType == 1 && fragment.tab1TagNames != null && fragment.tab1TagChecked != null
                    && fragment.tab1TagLayouts != null) {
                for (; i < fragment.tab1TagNames.length(); i++) {
                    fragment.tab1TagChecked.set(i, Boolean.FALSE);
                    // A chip is repainted only when one exists at that index. A flag without a
                    // chip is still cleared.
                    if (i < fragment.tab1TagLayouts.size()) {
                        ((RelativeLayout) fragment.tab1TagLayouts.get(i)).setBackground(
                                fragment.getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
                    }
                }
            } else if (tabType == 2 && fragment.unusedTagNames != null && fragment.tab2TagChecked != null
                    && fragment.tab2TagLayouts != null) {
                for (; i < fragment.unusedTagNames.length(); i++) {
                    fragment.tab2TagChecked.set(i, Boolean.FALSE);
                    if (i < fragment.tab2TagLayouts.size()) {
                        ((RelativeLayout) fragment.tab2TagLayouts.get(i)).setBackground(
                                fragment.getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
                    }
                }
            } else if (tabType == 3 && fragment.usedTagNames != null && fragment.tab3TagChecked != null
                    && fragment.tab3TagLayouts != null) {
                for (; i < fragment.usedTagNames.length(); i++) {
                    fragment.tab3TagChecked.set(i, Boolean.FALSE);
                    if (i < fragment.tab3TagLayouts.size()) {
                        ((RelativeLayout) fragment.tab3TagLayouts.get(i)).setBackground(
                                fragment.getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first true flag among the first tags.length() entries, and false for an
     * empty tags array. checkedList must be at least that long and hold Booleans; a null entry
     * throws on unboxing.
     */
    public static boolean hasAnyChecked(JSONArray tags, List checkedList) {
        for (int i = 0; i < tags.length(); i++) {
            if ((Boolean) checkedList.get(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        AppUtils.logDebug("onCreateView ".concat(getClass().getSimpleName()));
        // When a saved-state bundle is passed, null is returned and nothing below runs, so binding
        // stays as it was.
        if (bundle != null) {
            return null;
        }
        this.context = getActivity().getBaseContext();
        // The page-type argument picks the starting tab, defaulting to 1. A pending deep link in
        // AppUtils.pendingTab can still override it below.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.tabType = arguments.getInt("BUNDLE_KEY_PAGETYPE", 1);
        }
        // Inflated without attaching to container. The root is later cast to RelativeLayout, so
        // the layout's root must be one.
        View rootView = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_my_coupon_new, container, false);
        ScreenViews views = null;
        // missingId always names the view being looked up next. After a break it names the first
        // one that failed, and the exception message below reports it.
        int missingId = com.tkec.kuai3c.R.id.btn_go_n;
        // Every required child view is looked up in order; the first missing one is reported below.
        lookup:
        {
            TextView btnGoN = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.btn_go_n);
            if (btnGoN == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.btn_go_y;
            TextView btnGoY = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.btn_go_y);
            if (btnGoY == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.descDialogBtn;
            Button descDialogBtn = (Button) c.c(rootView, com.tkec.kuai3c.R.id.descDialogBtn);
            if (descDialogBtn == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.descDialogRelativeLayout;
            RelativeLayout descDialogRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.descDialogRelativeLayout);
            if (descDialogRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.descDialogText;
            WebView descDialogText = (WebView) c.c(rootView, com.tkec.kuai3c.R.id.descDialogText);
            if (descDialogText == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.descDialogTextRelativeLayout;
            RelativeLayout descDialogTextRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.descDialogTextRelativeLayout);
            if (descDialogTextRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.descDialogTitle;
            TextView descDialogTitle = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.descDialogTitle);
            if (descDialogTitle == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.descFullRelativeLayout;
            RelativeLayout descFullRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.descFullRelativeLayout);
            if (descFullRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterClose;
            ImageView filterClose = (ImageView) c.c(rootView, com.tkec.kuai3c.R.id.filterClose);
            if (filterClose == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterDialogBtn;
            Button filterDialogBtn = (Button) c.c(rootView, com.tkec.kuai3c.R.id.filterDialogBtn);
            if (filterDialogBtn == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterDialogRelativeLayout;
            RelativeLayout filterDialogRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.filterDialogRelativeLayout);
            if (filterDialogRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterDialogTitle;
            TextView filterDialogTitle = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.filterDialogTitle);
            if (filterDialogTitle == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterFullRelativeLayout;
            RelativeLayout filterFullRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.filterFullRelativeLayout);
            if (filterFullRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterSortTitle;
            TextView filterSortTitle = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.filterSortTitle);
            if (filterSortTitle == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterSortTitleLine;
            RelativeLayout filterSortTitleLine = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.filterSortTitleLine);
            if (filterSortTitleLine == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterSortType1;
            RelativeLayout filterSortType1 = (RelativeLayout) c.c(rootView, com.tkec.kuai3c.R.id.filterSortType1);
            if (filterSortType1 == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterSortType2;
            RelativeLayout filterSortType2 = (RelativeLayout) c.c(rootView, com.tkec.kuai3c.R.id.filterSortType2);
            if (filterSortType2 == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterSortType3;
            RelativeLayout filterSortType3 = (RelativeLayout) c.c(rootView, com.tkec.kuai3c.R.id.filterSortType3);
            if (filterSortType3 == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterSortType4;
            RelativeLayout filterSortType4 = (RelativeLayout) c.c(rootView, com.tkec.kuai3c.R.id.filterSortType4);
            if (filterSortType4 == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterTypeRelativeLayout;
            RelativeLayout filterTypeRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.filterTypeRelativeLayout);
            if (filterTypeRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterTypeResetTitle;
            TextView filterTypeResetTitle = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.filterTypeResetTitle);
            if (filterTypeResetTitle == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterTypeScroll;
            // Some lookups, like this one, are only checked for null and not kept, because
            // ScreenViews does not take them.
            if ((ScrollView) c.c(rootView, com.tkec.kuai3c.R.id.filterTypeScroll) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterTypeScrollParentRelativeLayout;
            RelativeLayout filterTypeScrollParentRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.filterTypeScrollParentRelativeLayout);
            if (filterTypeScrollParentRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterTypeTitle;
            TextView filterTypeTitle = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.filterTypeTitle);
            if (filterTypeTitle == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.filterTypeTitleLine;
            RelativeLayout filterTypeTitleLine = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.filterTypeTitleLine);
            if (filterTypeTitleLine == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.gotoDialogFullRelativeLayout;
            RelativeLayout gotoDialogFullRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.gotoDialogFullRelativeLayout);
            if (gotoDialogFullRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.gotoDialogLine1RelativeLayout;
            RelativeLayout gotoDialogLine1RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.gotoDialogLine1RelativeLayout);
            if (gotoDialogLine1RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.gotoDialogLine2RelativeLayout;
            RelativeLayout gotoDialogLine2RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.gotoDialogLine2RelativeLayout);
            if (gotoDialogLine2RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.gotoDialogRelativeLayout;
            RelativeLayout gotoDialogRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.gotoDialogRelativeLayout);
            if (gotoDialogRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.gotoDialogText;
            TextView gotoDialogText = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.gotoDialogText);
            if (gotoDialogText == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.gotoDialogTitle;
            TextView gotoDialogTitle = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.gotoDialogTitle);
            if (gotoDialogTitle == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.includeProgress;
            View includeProgress = c.c(rootView, com.tkec.kuai3c.R.id.includeProgress);
            if (includeProgress == null) {
                break lookup;
            }
            // The progress include is bound here. Its root is shown by onRequestStart and hidden
            // by onRequestEnd.
            IncludeProgressBinding progressBinding = IncludeProgressBinding.bind(includeProgress);
            missingId = com.tkec.kuai3c.R.id.menu1NoData;
            LinearLayout menu1NoData = (LinearLayout) c.c(rootView, com.tkec.kuai3c.R.id.menu1NoData);
            if (menu1NoData == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu1RelativeLayout;
            RelativeLayout menu1RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.menu1RelativeLayout);
            if (menu1RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu1Title;
            TextView menu1Title = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.menu1Title);
            if (menu1Title == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu21NoData;
            LinearLayout menu21NoData = (LinearLayout) c.c(rootView, com.tkec.kuai3c.R.id.menu21NoData);
            if (menu21NoData == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu21RelativeLayout;
            RelativeLayout menu21RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.menu21RelativeLayout);
            if (menu21RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu21Title;
            if ((TextView) c.c(rootView, com.tkec.kuai3c.R.id.menu21Title) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu22NoData;
            LinearLayout menu22NoData = (LinearLayout) c.c(rootView, com.tkec.kuai3c.R.id.menu22NoData);
            if (menu22NoData == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu22RelativeLayout;
            RelativeLayout menu22RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.menu22RelativeLayout);
            if (menu22RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu22Title;
            if ((TextView) c.c(rootView, com.tkec.kuai3c.R.id.menu22Title) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu2RelativeLayout;
            RelativeLayout menu2RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.menu2RelativeLayout);
            if (menu2RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menu2Title;
            TextView menu2Title = (TextView) c.c(rootView, com.tkec.kuai3c.R.id.menu2Title);
            if (menu2Title == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menuLineRelativeLayout;
            RelativeLayout menuLineRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.menuLineRelativeLayout);
            if (menuLineRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.menuSelectLineRelativeLayout;
            RelativeLayout menuSelectLineRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.menuSelectLineRelativeLayout);
            if (menuSelectLineRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu1RelativeLayout;
            RelativeLayout myMenu1RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu1RelativeLayout);
            if (myMenu1RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu1Scroll;
            ScrollView myMenu1Scroll = (ScrollView) c.c(rootView, com.tkec.kuai3c.R.id.myMenu1Scroll);
            if (myMenu1Scroll == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu1ScrollRelativeLayout;
            RelativeLayout myMenu1ScrollRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu1ScrollRelativeLayout);
            if (myMenu1ScrollRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu1SwipeRefreshLayout;
            SwipeRefreshLayout myMenu1SwipeRefreshLayout = (SwipeRefreshLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu1SwipeRefreshLayout);
            if (myMenu1SwipeRefreshLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu1TagScroll;
            HorizontalScrollView myMenu1TagScroll = (HorizontalScrollView) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu1TagScroll);
            if (myMenu1TagScroll == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu1TagScrollRelativeLayout;
            RelativeLayout myMenu1TagScrollRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu1TagScrollRelativeLayout);
            if (myMenu1TagScrollRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu21RelativeLayout;
            RelativeLayout myMenu21RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu21RelativeLayout);
            if (myMenu21RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu21Scroll;
            ScrollView myMenu21Scroll = (ScrollView) c.c(rootView, com.tkec.kuai3c.R.id.myMenu21Scroll);
            if (myMenu21Scroll == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu21ScrollRelativeLayout;
            RelativeLayout myMenu21ScrollRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu21ScrollRelativeLayout);
            if (myMenu21ScrollRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu21SwipeRefreshLayout;
            SwipeRefreshLayout myMenu21SwipeRefreshLayout = (SwipeRefreshLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu21SwipeRefreshLayout);
            if (myMenu21SwipeRefreshLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu21TagScroll;
            HorizontalScrollView myMenu21TagScroll = (HorizontalScrollView) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu21TagScroll);
            if (myMenu21TagScroll == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu21TagScrollRelativeLayout;
            RelativeLayout myMenu21TagScrollRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu21TagScrollRelativeLayout);
            if (myMenu21TagScrollRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu22RelativeLayout;
            RelativeLayout myMenu22RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu22RelativeLayout);
            if (myMenu22RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu22Scroll;
            ScrollView myMenu22Scroll = (ScrollView) c.c(rootView, com.tkec.kuai3c.R.id.myMenu22Scroll);
            if (myMenu22Scroll == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu22ScrollRelativeLayout;
            RelativeLayout myMenu22ScrollRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu22ScrollRelativeLayout);
            if (myMenu22ScrollRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu22SwipeRefreshLayout;
            SwipeRefreshLayout myMenu22SwipeRefreshLayout = (SwipeRefreshLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu22SwipeRefreshLayout);
            if (myMenu22SwipeRefreshLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu22TagScroll;
            HorizontalScrollView myMenu22TagScroll = (HorizontalScrollView) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu22TagScroll);
            if (myMenu22TagScroll == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu22TagScrollRelativeLayout;
            RelativeLayout myMenu22TagScrollRelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu22TagScrollRelativeLayout);
            if (myMenu22TagScrollRelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenu2RelativeLayout;
            RelativeLayout myMenu2RelativeLayout = (RelativeLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.myMenu2RelativeLayout);
            if (myMenu2RelativeLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenuBtn1;
            Button myMenuBtn1 = (Button) c.c(rootView, com.tkec.kuai3c.R.id.myMenuBtn1);
            if (myMenuBtn1 == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myMenuBtn21;
            Button myMenuBtn21 = (Button) c.c(rootView, com.tkec.kuai3c.R.id.myMenuBtn21);
            if (myMenuBtn21 == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.myRelativeLayout;
            if ((RelativeLayout) c.c(rootView, com.tkec.kuai3c.R.id.myRelativeLayout) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.rlContent;
            RelativeLayout rlContent = (RelativeLayout) c.c(rootView, com.tkec.kuai3c.R.id.rlContent);
            if (rlContent == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c.c(rootView,
                    com.tkec.kuai3c.R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.toolbar;
            Toolbar toolbar = (Toolbar) c.c(rootView, com.tkec.kuai3c.R.id.toolbar);
            if (toolbar == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.tvFilterSortType1;
            if ((TextView) c.c(rootView, com.tkec.kuai3c.R.id.tvFilterSortType1) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.tvFilterSortType2;
            if ((TextView) c.c(rootView, com.tkec.kuai3c.R.id.tvFilterSortType2) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.tvFilterSortType3;
            if ((TextView) c.c(rootView, com.tkec.kuai3c.R.id.tvFilterSortType3) == null) {
                break lookup;
            }
            missingId = com.tkec.kuai3c.R.id.tvFilterSortType4;
            if ((TextView) c.c(rootView, com.tkec.kuai3c.R.id.tvFilterSortType4) == null) {
                break lookup;
            }
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            // The views are passed in the order the ScreenViews constructor takes them. views
            // becomes non-null only when every lookup above succeeded.
            views = new ScreenViews(btnGoN, btnGoY, descDialogBtn, descDialogRelativeLayout,
                    descDialogText, descDialogTextRelativeLayout, descDialogTitle, descFullRelativeLayout, filterClose,
                    filterDialogBtn, filterDialogRelativeLayout, filterDialogTitle, filterFullRelativeLayout,
                    filterSortTitle, filterSortTitleLine, filterSortType1, filterSortType2, filterSortType3,
                    filterSortType4, filterTypeRelativeLayout, filterTypeResetTitle,
                    filterTypeScrollParentRelativeLayout, filterTypeTitle, filterTypeTitleLine,
                    gotoDialogFullRelativeLayout, gotoDialogLine1RelativeLayout, gotoDialogLine2RelativeLayout,
                    gotoDialogRelativeLayout, gotoDialogText, gotoDialogTitle, progressBinding, menu1NoData,
                    menu1RelativeLayout, menu1Title, menu21NoData, menu21RelativeLayout, menu22NoData,
                    menu22RelativeLayout, menu2RelativeLayout, menu2Title, menuLineRelativeLayout,
                    menuSelectLineRelativeLayout, myMenu1RelativeLayout, myMenu1Scroll, myMenu1ScrollRelativeLayout,
                    myMenu1SwipeRefreshLayout, myMenu1TagScroll, myMenu1TagScrollRelativeLayout,
                    myMenu21RelativeLayout, myMenu21Scroll, myMenu21ScrollRelativeLayout, myMenu21SwipeRefreshLayout,
                    myMenu21TagScroll, myMenu21TagScrollRelativeLayout, myMenu22RelativeLayout, myMenu22Scroll,
                    myMenu22ScrollRelativeLayout, myMenu22SwipeRefreshLayout, myMenu22TagScroll,
                    myMenu22TagScrollRelativeLayout, myMenu2RelativeLayout, myMenuBtn1, myMenuBtn21, rlContent,
                    swipeRefreshLayout, toolbar);
        }
        // Fails fast with the resource name of the first missing view, instead of leaving binding
        // null for later methods.
        if (views == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        this.binding = views;
        setupToolbar(binding.toolbar, 1);
        setTitle(getString(com.tkec.kuai3c.R.string.my_coupon_new_title));
        setRightIconFirst(getString(com.tkec.kuai3c.R.string.my_coupon_new_title_filter), 14);
        setRightIconSecond(getString(com.tkec.kuai3c.R.string.my_coupon_new_title_desc), 15);
        binding.swipeRefreshLayout.setColorSchemeResources(com.tkec.kuai3c.R.color.Primary_02);
        // Each of the four pull-to-refresh layouts gets its own CouponRefreshListener, told apart
        // by the numbers 0 to 3.
        binding.swipeRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this, 0));
        binding.myMenu1SwipeRefreshLayout.setColorSchemeResources(com.tkec.kuai3c.R.color.Primary_02);
        binding.myMenu1SwipeRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this, 1));
        binding.myMenu21SwipeRefreshLayout.setColorSchemeResources(com.tkec.kuai3c.R.color.Primary_02);
        binding.myMenu21SwipeRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this, 2));
        binding.myMenu22SwipeRefreshLayout.setColorSchemeResources(com.tkec.kuai3c.R.color.Primary_02);
        binding.myMenu22SwipeRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this, 3));
        // The two top tabs split the screen width evenly. With screenWidth 1080, round is 540, so
        // tab 1 starts at 0 and tab 2 starts at 540.
        int menuHeight = AppUtils.toDesignDimensionInt(50);
        int round = Math.round(AppUtils.screenWidth / 2.0F);
        binding.menu1RelativeLayout.getLayoutParams().width = round;
        binding.menu1RelativeLayout.getLayoutParams().height = menuHeight;
        binding.menu2RelativeLayout.getLayoutParams().width = round;
        binding.menu2RelativeLayout.getLayoutParams().height = menuHeight;
        setTopMargin(binding.menu1RelativeLayout, AppUtils.toDesignDimensionInt(0));
        setLeftMargin(binding.menu1RelativeLayout, AppUtils.toDesignDimensionInt(0));
        setTopMargin(binding.menu2RelativeLayout, AppUtils.toDesignDimensionInt(0));
        setLeftMargin(binding.menu2RelativeLayout, round);
        // The selection bar is 4 units tall, and its top margin of menuHeight minus that height
        // puts it on the bottom edge of the tab row.
        binding.menuSelectLineRelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(4);
        binding.menuSelectLineRelativeLayout.getLayoutParams().width = round;
        setTopMargin(binding.menuSelectLineRelativeLayout, menuHeight - AppUtils.toScreenPxInt(4));
        binding.menuLineRelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(1);
        // The 1-unit divider starts right below the tab row.
        setTopMargin(binding.menuLineRelativeLayout, menuHeight);
        // Bottom padding of 110 units after the tab-1 rows. Sub-list 21 uses the same value and
        // sub-list 22 uses 64.
        binding.myMenu1Scroll.setPadding(0, 0, 0, AppUtils.toScreenPxInt(110));
        binding.myMenuBtn1.getLayoutParams().width = AppUtils.toScreenPxInt(330);
        binding.myMenuBtn1.getLayoutParams().height = AppUtils.toScreenPxInt(46);
        View myMenuBtn1 = binding.myMenuBtn1;
        // The button's left margin comes from getCenterOffset of the screen width and the button's
        // own width. Rows and dialogs are placed with the same helper.
        setLeftMargin(myMenuBtn1, getCenterOffset(AppUtils.screenWidth, myMenuBtn1.getLayoutParams().width));
        binding.myMenuBtn1.setOnClickListener(new CouponClickListener(this, 15));
        // A pending AppUtils.pendingTab of 1 or 2 overrides the argument. Any other value keeps
        // it. showCouponListTab1 and showCouponListTab2 clear pendingTab once they have used it.
        int paramType = AppUtils.pendingTab;
        if (paramType == 1) {
            this.tabType = 1;
        } else if (paramType == 2) {
            this.tabType = 2;
        }
        // Only tab 1 shows the first panel. Tabs 2 and 3 both show the second panel with the
        // selection bar moved by round.
        if (this.tabType == 1) {
            binding.menu1Title.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.colored9a2b));
            binding.menu2Title.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color797979));
            setLeftMargin(binding.menuSelectLineRelativeLayout, 0);
            binding.myMenu1RelativeLayout.setVisibility(View.VISIBLE);
            binding.myMenu2RelativeLayout.setVisibility(View.GONE);
        } else {
            binding.menu1Title.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color797979));
            binding.menu2Title.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.colored9a2b));
            setLeftMargin(binding.menuSelectLineRelativeLayout, round);
            binding.myMenu1RelativeLayout.setVisibility(View.GONE);
            binding.myMenu2RelativeLayout.setVisibility(View.VISIBLE);
        }
        binding.menu1RelativeLayout.setOnClickListener(new CouponClickListener(this, 16));
        // Tab 2 gets its own listener type, which is given round, the selection bar offset used
        // when tab 2 is active.
        binding.menu2RelativeLayout.setOnClickListener(new CouponTabClickListener(this, round));
        binding.myMenu1TagScroll.getLayoutParams().height = AppUtils.toScreenPxInt(42);
        setTopMargin(binding.myMenu1TagScroll, 0);
        setLeftMargin(binding.myMenu1TagScroll, 0);
        // The two sub-tab buttons are 180 units wide, placed at left 17 and 197. 17 + 180 = 197,
        // so the second starts exactly where the first ends.
        int subMenuHeight = AppUtils.toScreenPxInt(34);
        int subMenuWidth = AppUtils.toScreenPxInt(180);
        int subMenuTop = AppUtils.toScreenPxInt(8);
        binding.menu21RelativeLayout.getLayoutParams().height = subMenuHeight;
        binding.menu21RelativeLayout.getLayoutParams().width = subMenuWidth;
        binding.menu22RelativeLayout.getLayoutParams().height = subMenuHeight;
        binding.menu22RelativeLayout.getLayoutParams().width = subMenuWidth;
        setTopMargin(binding.menu21RelativeLayout, subMenuTop);
        setTopMargin(binding.menu22RelativeLayout, subMenuTop);
        setLeftMargin(binding.menu21RelativeLayout, AppUtils.toScreenPxInt(17));
        setLeftMargin(binding.menu22RelativeLayout, AppUtils.toScreenPxInt(197));
        binding.menu21RelativeLayout.setOnClickListener(new CouponClickListener(this, 17));
        binding.menu22RelativeLayout.setOnClickListener(new CouponClickListener(this, 18));
        // Sub-list 21 starts visible and 22 hidden, whatever tabType is.
        binding.myMenu21RelativeLayout.setVisibility(View.VISIBLE);
        binding.myMenu22RelativeLayout.setVisibility(View.GONE);
        binding.myMenu21Scroll.setPadding(0, 0, 0, AppUtils.toScreenPxInt(110));
        binding.myMenu22Scroll.setPadding(0, 0, 0, AppUtils.toScreenPxInt(64));
        binding.myMenuBtn21.getLayoutParams().width = AppUtils.toScreenPxInt(330);
        binding.myMenuBtn21.getLayoutParams().height = AppUtils.toScreenPxInt(46);
        View myMenuBtn21 = binding.myMenuBtn21;
        setLeftMargin(myMenuBtn21, getCenterOffset(AppUtils.screenWidth, myMenuBtn21.getLayoutParams().width));
        binding.myMenuBtn21.setOnClickListener(new CouponClickListener(this, 0));
        binding.myMenu21TagScroll.getLayoutParams().height = AppUtils.toScreenPxInt(42);
        setTopMargin(binding.myMenu21TagScroll, 0);
        setLeftMargin(binding.myMenu21TagScroll, 0);
        binding.myMenu22TagScroll.getLayoutParams().height = AppUtils.toScreenPxInt(42);
        setTopMargin(binding.myMenu22TagScroll, 0);
        setLeftMargin(binding.myMenu22TagScroll, 0);
        // The first query follows tabType: tab 1 asks coupon/coupon, and tabs 2 and 3 share
        // coupon/newMyCoupon.
        if (this.tabType == 1) {
            queryCoupons();
        } else {
            queryMyCoupons();
        }
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.rlContent.setVisibility(View.VISIBLE);
        // Filter overlay geometry. The dialog is 454 units tall, its lines and type area are 356
        // wide, and titles, lines and the type area share an 18-unit left inset.
        int filterDialogHeight = AppUtils.toScreenPxInt(454);
        int lineWidth = AppUtils.toScreenPxInt(356);
        int leftInset = AppUtils.toScreenPxInt(18);
        binding.filterDialogRelativeLayout.getLayoutParams().height = filterDialogHeight;
        setTopMargin(binding.filterDialogRelativeLayout, AppUtils.toScreenPxInt(90));
        setTopMargin(binding.filterDialogTitle, AppUtils.toScreenPxInt(16));
        setLeftMargin(binding.filterDialogTitle, leftInset);
        setTopMargin(binding.filterSortTitle, AppUtils.toScreenPxInt(63));
        setLeftMargin(binding.filterSortTitle, leftInset);
        setTopMargin(binding.filterTypeTitle, AppUtils.toScreenPxInt(184));
        setLeftMargin(binding.filterTypeTitle, leftInset);
        setTopMargin(binding.filterTypeResetTitle, AppUtils.toScreenPxInt(184));
        setLeftMargin(binding.filterTypeResetTitle, AppUtils.toScreenPxInt(346));
        binding.filterSortTitleLine.getLayoutParams().height = AppUtils.toScreenPxInt(1);
        binding.filterSortTitleLine.getLayoutParams().width = lineWidth;
        binding.filterTypeTitleLine.getLayoutParams().height = AppUtils.toScreenPxInt(1);
        binding.filterTypeTitleLine.getLayoutParams().width = lineWidth;
        // Half-unit positions such as 87.5 and 207.5 go through toScreenPx rather than
        // toScreenPxInt.
        setTopMargin(binding.filterSortTitleLine, AppUtils.toScreenPx(87.5));
        setLeftMargin(binding.filterSortTitleLine, leftInset);
        setTopMargin(binding.filterTypeTitleLine, AppUtils.toScreenPx(207.5));
        setLeftMargin(binding.filterTypeTitleLine, leftInset);
        binding.filterClose.getLayoutParams().height = AppUtils.toScreenPxInt(24);
        binding.filterClose.getLayoutParams().width = AppUtils.toScreenPxInt(24);
        setTopMargin(binding.filterClose, AppUtils.toScreenPxInt(16));
        // The close icon's left margin is the screen width minus 40 converted units, with 24 of
        // those taken by the icon.
        setLeftMargin(binding.filterClose, Math.round(AppUtils.screenWidth - AppUtils.toScreenPxInt(40)));
        // The sort chips form a 2×2 grid: rows at 100 and 135, columns at 16 and 178, in the same
        // order as their mode indexes.
        setTopMargin(binding.filterSortType1, AppUtils.toScreenPxInt(100));
        setLeftMargin(binding.filterSortType1, AppUtils.toScreenPxInt(16));
        setTopMargin(binding.filterSortType2, AppUtils.toScreenPxInt(100));
        setLeftMargin(binding.filterSortType2, AppUtils.toScreenPxInt(178));
        setTopMargin(binding.filterSortType3, AppUtils.toScreenPxInt(135));
        setLeftMargin(binding.filterSortType3, AppUtils.toScreenPxInt(16));
        setTopMargin(binding.filterSortType4, AppUtils.toScreenPxInt(135));
        setLeftMargin(binding.filterSortType4, AppUtils.toScreenPxInt(178));
        binding.filterDialogBtn.getLayoutParams().width = AppUtils.toScreenPxInt(330);
        binding.filterDialogBtn.getLayoutParams().height = AppUtils.toScreenPxInt(46);
        setTopMargin(binding.filterDialogBtn, AppUtils.toScreenPxInt(392));
        View filterDialogBtn = binding.filterDialogBtn;
        setLeftMargin(filterDialogBtn, getCenterOffset(AppUtils.screenWidth, filterDialogBtn.getLayoutParams().width));
        binding.filterTypeScrollParentRelativeLayout.getLayoutParams().width = lineWidth;
        // The scrollable type area starts at 207.5 and is 175.5 tall, so it ends at 383, above the
        // filter button at 392.
        binding.filterTypeScrollParentRelativeLayout.getLayoutParams().height = AppUtils.toScreenPx(175.5);
        setTopMargin(binding.filterTypeScrollParentRelativeLayout, AppUtils.toScreenPx(207.5));
        setLeftMargin(binding.filterTypeScrollParentRelativeLayout, leftInset);
        ArrayList tabs = this.sortTabViews;
        // The chips are collected only while the list is empty. Each chip's tag i is its sort
        // mode, and all four use click code 1.
        if (tabs == null || tabs.isEmpty()) {
            this.sortTabViews = new ArrayList();
            this.sortTabViews.add(binding.filterSortType1);
            this.sortTabViews.add(binding.filterSortType2);
            this.sortTabViews.add(binding.filterSortType3);
            this.sortTabViews.add(binding.filterSortType4);
            for (int i = 0; i < this.sortTabViews.size(); i++) {
                ((RelativeLayout) this.sortTabViews.get(i)).setTag(Integer.valueOf(i));
                ((RelativeLayout) this.sortTabViews.get(i)).setOnClickListener(new CouponClickListener(this, 1));
            }
        }
        binding.filterClose.setOnClickListener(new CouponClickListener(this, 2));
        binding.filterTypeResetTitle.setOnClickListener(new CouponClickListener(this, 3));
        // Initial sort: mode 0 for tabs 1 and 2, mode 3 for tab 3. This matches the sort that
        // handleErrorResponse applies to each first reply.
        if (this.tabType == 1 || this.tabType == 2) {
            selectSortMode(0);
        } else if (this.tabType == 3) {
            selectSortMode(3);
        }
        // No-data views stay up until a reply fills the list. For tabs 2 and 3, both sub-lists are
        // reset together.
        if (this.tabType == 1) {
            binding.menu1NoData.setVisibility(View.VISIBLE);
            binding.myMenu1ScrollRelativeLayout.setVisibility(View.INVISIBLE);
            binding.myMenuBtn1.setVisibility(View.INVISIBLE);
        } else if (this.tabType == 2 || this.tabType == 3) {
            binding.menu21NoData.setVisibility(View.VISIBLE);
            binding.menu22NoData.setVisibility(View.VISIBLE);
            binding.myMenu21ScrollRelativeLayout.setVisibility(View.INVISIBLE);
            binding.myMenu22ScrollRelativeLayout.setVisibility(View.INVISIBLE);
            binding.myMenuBtn21.setVisibility(View.INVISIBLE);
        }
        // showCouponRule is consumed here, so the rule overlay opens once per set flag.
        if (AppUtils.showCouponRule) {
            AppUtils.showCouponRule = false;
            requestCouponRule();
        }
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Sets myMenuBtn1's text to get_one as soon as one tab-1 row is checked, and to get_all
     * otherwise, and returns the same answer as a Boolean. tab1Checked must already have been
     * built by showCouponListTab1.
     */
    public final Boolean updateGetAllButton() {
        for (int i = 0; i < this.tab1Checked.size(); i++) {
            if ((Boolean) this.tab1Checked.get(i)) {
                binding.myMenuBtn1.setText(getString(com.tkec.kuai3c.R.string.get_one));
                return Boolean.TRUE;
            }
        }
        binding.myMenuBtn1.setText(getString(com.tkec.kuai3c.R.string.get_all));
        return Boolean.FALSE;
    }

    /**
     * Marks rows in items that cannot be combined with the current selection, judged by the first
     * entry of AppUtils.primaryItems. items must be the list last passed to showCouponListTab2,
     * because row views at index i are used for items.get(i). Coupon ids are compared
     * case-insensitively.
     */
    public final void markExchangeAddOther(ArrayList items) {
        // With no selection, the status layout of every row is hidden.
        if (AppUtils.primaryItems.size() == 0) {
            for (int i = 0; i < items.size(); i++) {
                ((RelativeLayout) this.tab2RowViews.get(i)).setVisibility(View.GONE);
            }
        } else if (AppUtils.primaryItems.size() > 0) {
            // Only the first selected coupon decides the markers. Later entries of
            // AppUtils.primaryItems are not consulted here.
            String exchangeAddOther = ((CouponDetail) AppUtils.primaryItems.get(0)).getExchangeAddOther();
            String couponId = ((CouponDetail) AppUtils.primaryItems.get(0)).getCouponId();
            // When the first selection carries "N", every row with a different id is marked with
            // the _n text.
            if (exchangeAddOther.equalsIgnoreCase("N")) {
                for (int i = 0; i < items.size(); i++) {
                    if (!couponId.equalsIgnoreCase(((CouponDetail) items.get(i)).getCouponId())) {
                        ((RelativeLayout) this.tab2RowViews.get(i)).setVisibility(View.VISIBLE);
                        ((TextView) this.tab2TitleViews.get(i))
                                .setText(getString(com.tkec.kuai3c.R.string.my_mark_exchange_add_other_n));
                    }
                }
            } else {
                // Otherwise only rows with a different id whose own flag is "N" are marked, with
                // the _y text. Example: first selection A with "Y" and rows A(N), B(N), C(Y) mark
                // only B. Unmarked rows keep the visibility that showCouponListTab2 left.
                for (int i = 0; i < items.size(); i++) {
                    CouponDetail detail = (CouponDetail) items.get(i);
                    String otherCouponId = detail.getCouponId();
                    String otherExchangeAddOther = detail.getExchangeAddOther();
                    if (!couponId.equalsIgnoreCase(otherCouponId) && otherExchangeAddOther.equalsIgnoreCase("N")) {
                        ((RelativeLayout) this.tab2RowViews.get(i)).setVisibility(View.VISIBLE);
                        ((TextView) this.tab2TitleViews.get(i))
                                .setText(getString(com.tkec.kuai3c.R.string.my_mark_exchange_add_other_y));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the filter overlay's chips for the current tab from its tag names. Every chip
     * starts deselected, and the flags list is reset to all false. Because those flags are
     * replaced, later calls also hide that tab's strip of checked chips and restore the tab's
     * default sort mode. tabType picks the name array, which must be non-null here.
     */
    public final void buildTagFilters() {
        if (this.isFirstLoad) {
            this.isFirstLoad = false;
            binding.filterDialogBtn.setOnClickListener(new CouponClickListener(this, 9));
        } else {
            int tabType = this.tabType;
            if (tabType == 1) {
                binding.myMenu1TagScroll.setVisibility(View.GONE);
                selectSortMode(0);
            } else if (tabType == 2) {
                binding.myMenu21TagScroll.setVisibility(View.GONE);
                selectSortMode(0);
            } else if (tabType == 3) {
                binding.myMenu22TagScroll.setVisibility(View.GONE);
                selectSortMode(3);
            }
        }
        int tabType = this.tabType;
        if (tabType == 1) {
            // Chips flow left to right in rows of at most 356 converted units and wrap to a new
            // row when the next one does not fit.
            int maxWidth = AppUtils.toScreenPxInt(356);
            this.tab1TagLayouts = new ArrayList();
            this.tab1TagChecked = new ArrayList();
            binding.filterTypeRelativeLayout.removeAllViews();
            int top = AppUtils.toScreenPx(11.5);
            int tagHeight = AppUtils.toScreenPxInt(25);
            int rowGap = AppUtils.toScreenPxInt(16);
            int tagGap = AppUtils.toScreenPxInt(10);
            // Text padding is 16 times screenDensity, not a design-unit conversion like the other
            // sizes.
            int padding = (int) (AppUtils.screenDensity * 16.0F);
            int left = 0;
            for (int i = 0; i < this.tab1TagNames.length(); i++) {
                String tagName = "";
                try {
                    tagName = this.tab1TagNames.getString(i);
                } catch (Exception e) {
                }
                AppUtils.logDebug("couponTagList1RelativeLayout tagName:" + tagName);
                TextView textView = new TextView(this.context);
                textView.setMaxLines(1);
                textView.setText(tagName);
                textView.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color545454));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -1);
                textParams.topMargin = 0;
                textParams.leftMargin = 0;
                textView.setPadding(padding, 0, padding, 0);
                textView.setLayoutParams(textParams);
                textView.getLayoutParams().height = tagHeight;
                // measure(0, 0) measures with an unspecified spec, giving the text's natural width
                // including padding. The chip is then given exactly that width.
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                AppUtils.logDebug("couponTagList1TextView i:" + i + " getMeasuredWidth:" + measuredWidth);
                RelativeLayout layout = new RelativeLayout(this.context);
                layout.setTag(Integer.valueOf(i));
                layout.setId(View.generateViewId());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                // The first chip sits at the left edge of the first row. With widths 150, 150 and
                // 100, a gap of 10 and a max of 356, the chips go to 0 and 160; the third would
                // reach 430, so it wraps to a new row at 0 and left becomes 110.
                if (left == 0) {
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    left = left + measuredWidth + tagGap;
                } else {
                    // nextLeft includes the trailing gap, so a chip must fit together with its gap
                    // to stay on the row.
                    int nextLeft = left + measuredWidth + tagGap;
                    // wrap to a new row when the tag no longer fits
                    if (nextLeft > maxWidth) {
                        top = top + rowGap + tagHeight;
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = top;
                        nextLeft = measuredWidth + tagGap;
                    } else {
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                    }
                    left = nextLeft;
                }
                layout.setLayoutParams(layoutParams);
                layout.getLayoutParams().height = tagHeight;
                layout.getLayoutParams().width = measuredWidth;
                layout.setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
                layout.addView(textView);
                // The tag i links the chip to index i of tab1TagNames and tab1TagChecked for click
                // code 10.
                layout.setTag(Integer.valueOf(i));
                layout.setOnClickListener(new CouponClickListener(this, 10));
                // The flag and the layout are added in the same step, so index i stays matched.
                // addView then takes the layout just added.
                this.tab1TagChecked.add(Boolean.FALSE);
                this.tab1TagLayouts.add(layout);
                binding.filterTypeRelativeLayout.addView((View) this.tab1TagLayouts.get(i));
            }
        } else if (tabType == 2) {
            // Same flow layout as tab 1, using unusedTagNames, tab2TagChecked and click code 11.
            int maxWidth = AppUtils.toScreenPxInt(356);
            this.tab2TagLayouts = new ArrayList();
            this.tab2TagChecked = new ArrayList();
            binding.filterTypeRelativeLayout.removeAllViews();
            int top = AppUtils.toScreenPx(11.5);
            int tagHeight = AppUtils.toScreenPxInt(25);
            int rowGap = AppUtils.toScreenPxInt(16);
            int tagGap = AppUtils.toScreenPxInt(10);
            int padding = (int) (AppUtils.screenDensity * 16.0F);
            int left = 0;
            for (int i = 0; i < this.unusedTagNames.length(); i++) {
                String tagName = "";
                try {
                    tagName = this.unusedTagNames.getString(i);
                } catch (Exception e) {
                }
                AppUtils.logDebug("couponTagList1RelativeLayout tagName:" + tagName);
                TextView textView = new TextView(this.context);
                textView.setMaxLines(1);
                textView.setText(tagName);
                textView.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color545454));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -1);
                textParams.topMargin = 0;
                textParams.leftMargin = 0;
                textView.setPadding(padding, 0, padding, 0);
                textView.setLayoutParams(textParams);
                textView.getLayoutParams().height = tagHeight;
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                AppUtils.logDebug("couponTagList1TextView i:" + i + " getMeasuredWidth:" + measuredWidth);
                RelativeLayout layout = new RelativeLayout(this.context);
                layout.setTag(Integer.valueOf(i));
                layout.setId(View.generateViewId());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                if (left == 0) {
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    left = left + measuredWidth + tagGap;
                } else {
                    int nextLeft = left + measuredWidth + tagGap;
                    if (nextLeft > maxWidth) {
                        top = top + rowGap + tagHeight;
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = top;
                        nextLeft = measuredWidth + tagGap;
                    } else {
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                    }
                    left = nextLeft;
                }
                layout.setLayoutParams(layoutParams);
                layout.getLayoutParams().height = tagHeight;
                layout.getLayoutParams().width = measuredWidth;
                layout.setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
                layout.addView(textView);
                layout.setTag(Integer.valueOf(i));
                layout.setOnClickListener(new CouponClickListener(this, 11));
                this.tab2TagChecked.add(Boolean.FALSE);
                this.tab2TagLayouts.add(layout);
                binding.filterTypeRelativeLayout.addView((View) this.tab2TagLayouts.get(i));
            }
        } else if (tabType == 3) {
            // Same flow layout for tab 3 with usedTagNames and click code 12.
            int maxWidth = AppUtils.toScreenPxInt(356);
            this.tab3TagLayouts = new ArrayList();
            this.tab3TagChecked = new ArrayList();
            binding.filterTypeRelativeLayout.removeAllViews();
            int top = AppUtils.toScreenPx(11.5);
            int tagHeight = AppUtils.toScreenPxInt(25);
            int rowGap = AppUtils.toScreenPxInt(16);
            int tagGap = AppUtils.toScreenPxInt(10);
            int padding = (int) (AppUtils.screenDensity * 16.0F);
            int left = 0;
            for (int i = 0; i < this.usedTagNames.length(); i++) {
                String tagName = "";
                try {
                    tagName = this.usedTagNames.getString(i);
                } catch (Exception e) {
                }
                AppUtils.logDebug("couponTagList3RelativeLayout tagName:" + tagName);
                TextView textView = new TextView(this.context);
                textView.setMaxLines(1);
                textView.setText(tagName);
                textView.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color545454));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -1);
                textParams.topMargin = 0;
                textParams.leftMargin = 0;
                textView.setPadding(padding, 0, padding, 0);
                textView.setLayoutParams(textParams);
                textView.getLayoutParams().height = tagHeight;
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                AppUtils.logDebug("couponTagList1TextView i:" + i + " getMeasuredWidth:" + measuredWidth);
                RelativeLayout layout = new RelativeLayout(this.context);
                layout.setTag(Integer.valueOf(i));
                layout.setId(View.generateViewId());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                if (left == 0) {
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    left = left + measuredWidth + tagGap;
                } else {
                    int nextLeft = left + measuredWidth + tagGap;
                    if (nextLeft > maxWidth) {
                        top = top + rowGap + tagHeight;
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = top;
                        // Here left is set inside each branch. The values equal the nextLeft form
                        // used for tabs 1 and 2.
                        left = measuredWidth + tagGap;
                    } else {
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        left = nextLeft;
                    }
                }
                layout.setLayoutParams(layoutParams);
                layout.getLayoutParams().height = tagHeight;
                layout.getLayoutParams().width = measuredWidth;
                layout.setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
                layout.addView(textView);
                layout.setTag(Integer.valueOf(i));
                layout.setOnClickListener(new CouponClickListener(this, 12));
                this.tab3TagChecked.add(Boolean.FALSE);
                this.tab3TagLayouts.add(layout);
                binding.filterTypeRelativeLayout.addView((View) this.tab3TagLayouts.get(i));
            }
        }
    }

    /**
     * The reply is matched by its coupon/coupon path in handleErrorResponse, which fills tab 1.
     */
    public final void queryCoupons() {
        handleResponse(AppUtils.createGetRequest(getContext(), "coupon/coupon", null, false));
    }

    /**
     * One coupon/newMyCoupon reply serves both tab 2 and tab 3. handleErrorResponse draws
     * whichever one tabType selects.
     */
    public final void queryMyCoupons() {
        handleResponse(AppUtils.createGetRequest(getContext(), "coupon/newMyCoupon", null, false));
    }

    /**
     * Highlights the chip whose index equals mode and sets the sort: 0 gives useStime with 12, 1
     * useStime with 21, 2 useEtime with 12, 3 useEtime with 21. Any other mode deselects all chips
     * and leaves the sort unchanged. The new values take effect at the next applyFilter.
     * sortTabViews must already be filled.
     */
    public final void selectSortMode(int mode) {
        for (int i = 0; i < this.sortTabViews.size(); i++) {
            if (i == mode) {
                ((RelativeLayout) this.sortTabViews.get(i))
                        .setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_selected_round_rect));
            } else {
                ((RelativeLayout) this.sortTabViews.get(i))
                        .setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_deselected_round_rect));
            }
        }
        if (mode == 0) {
            this.sortKey = "useStime";
            this.sortOrder = 12;
            return;
        }
        if (mode == 1) {
            this.sortKey = "useStime";
            this.sortOrder = 21;
            return;
        }
        if (mode == 2) {
            this.sortKey = "useEtime";
            this.sortOrder = 12;
            return;
        }
        if (mode == 3) {
            this.sortKey = "useEtime";
            this.sortOrder = 21;
        }
    }

    /**
     * Divides the pixel size by scaledDensity and rounds, then passes the result to setTextSize,
     * whose default unit is sp. Example: 48 px at scaledDensity 3.0 gives 16 sp.
     */
    public final void setTextSizePx(TextView textView, int px) {
        textView.setTextSize(Math.round(px / this.context.getResources().getDisplayMetrics().scaledDensity));
    }

    /**
     * Shows the rule overlay and requests coupon/getCouponRule; handleErrorResponse loads the
     * reply into the WebView. Layout and the close button are set up on the first call only. The
     * request is counted in pendingRequests when it shows loading and in silentRequests otherwise.
     * It is then sent plain or encrypted according to the request; if neither check holds, no call
     * is made.
     */
    public final void requestCouponRule() {
        if (this.isRuleViewPending) {
            this.isRuleViewPending = false;
            int dialogWidth = AppUtils.toScreenPxInt(358);
            int contentWidth = AppUtils.toScreenPxInt(326);
            int contentHeight = AppUtils.toScreenPxInt(260);
            int dialogHeight = AppUtils.toScreenPxInt(323);
            binding.descDialogRelativeLayout.getLayoutParams().width = dialogWidth;
            binding.descDialogRelativeLayout.getLayoutParams().height = dialogHeight;
            // The dialog is 358 units wide, and title and text are 326 wide with a 16-unit left
            // margin: 16 + 326 + 16 = 358.
            setLeftMargin(binding.descDialogRelativeLayout, getCenterOffset(AppUtils.screenWidth, dialogWidth));
            setTopMargin(binding.descDialogRelativeLayout, AppUtils.toScreenPxInt(230));
            binding.descDialogTitle.getLayoutParams().width = contentWidth;
            binding.descDialogTextRelativeLayout.getLayoutParams().width = contentWidth;
            binding.descDialogTextRelativeLayout.getLayoutParams().height = contentHeight;
            setTopMargin(binding.descDialogTitle, AppUtils.toScreenPxInt(16));
            setTopMargin(binding.descDialogTextRelativeLayout, AppUtils.toScreenPxInt(47));
            setLeftMargin(binding.descDialogTitle, AppUtils.toScreenPxInt(16));
            setLeftMargin(binding.descDialogTextRelativeLayout, AppUtils.toScreenPxInt(16));
            binding.descDialogBtn.getLayoutParams().width = AppUtils.toScreenPxInt(330);
            binding.descDialogBtn.getLayoutParams().height = AppUtils.toScreenPxInt(46);
            setTopMargin(binding.descDialogBtn, AppUtils.toScreenPxInt(569));
            ScreenViews views = binding;
            setLeftMargin(views.descDialogBtn,
                    getCenterOffset(AppUtils.screenWidth, views.descDialogBtn.getLayoutParams().width));
            binding.descDialogBtn.setOnClickListener(new CouponClickListener(this, 4));
            // TEXT_AUTOSIZING lets the WebView adjust text size to the 326-unit column.
            binding.descDialogText.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        binding.descFullRelativeLayout.setVisibility(View.VISIBLE);
        ApiRequest request = AppUtils.createGetRequest(getContext(), "coupon/getCouponRule", null, true);
        if (request.showLoading) {
            pendingRequests++;
        } else {
            silentRequests++;
        }
        if (request.isPlain()) {
            // Plain and encrypted sends use RequestResponseHandler with 0 and 1 respectively.
            ApiClient.getInstance().postRequest(getContext(), request, new RequestResponseHandler(this, 0));
            return;
        }
        if (request.isEncrypted()) {
            ApiClient.getInstance().postEncryptedRequest(getContext(), request, new RequestResponseHandler(this, 1));
        }
    }

    /**
     * Rebuilds the strip of checked tab-1 tags above the list. There is one selected-style chip
     * with a close icon per true flag, in tag order, on a single row starting 16 units from the
     * left, with no wrapping. Each chip's tag i indexes tab1TagNames and tab1TagChecked, and every
     * chip uses click code 5.
     */
    public final void buildSelectedTagsTab1() {
        binding.myMenu1TagScrollRelativeLayout.removeAllViews();
        int left = AppUtils.toScreenPxInt(16);
        int top = AppUtils.toScreenPxInt(16);
        int tagHeight = AppUtils.toScreenPxInt(25);
        int tagGap = AppUtils.toScreenPxInt(10);
        int closeSize = AppUtils.toScreenPxInt(13);
        int padding = (int) (AppUtils.screenDensity * 16.0F);
        // The right padding is widened by the icon size to leave room for the close icon inside
        // the chip.
        int rightPadding = padding + closeSize;
        for (int i = 0; i < this.tab1TagNames.length(); i++) {
            if ((Boolean) this.tab1TagChecked.get(i)) {
                String tagName = "";
                try {
                    tagName = this.tab1TagNames.getString(i);
                } catch (Exception e) {
                }
                AppUtils.logDebug("myMenu1TagScrollRelativeLayout tagName:" + tagName);
                TextView textView = new TextView(this.context);
                textView.setMaxLines(1);
                textView.setText(tagName);
                textView.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color545454));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                textView.setPadding(padding, 0, rightPadding, 0);
                textView.setLayoutParams(layoutParams);
                textView.getLayoutParams().height = tagHeight;
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                AppUtils.logDebug("lb_item1 i:" + i + " getMeasuredWidth:" + measuredWidth);
                ImageView imageView = new ImageView(this.context);
                imageView.setImageResource(com.tkec.kuai3c.R.drawable.ic_close);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                // The icon ends 12 units before the chip's right edge. At a 1:1 conversion, a
                // 100-px chip puts the 13-px icon at 100 − 12 − 13 = 75.
                layoutParams2.leftMargin = measuredWidth - AppUtils.toScreenPxInt(12) - closeSize;
                layoutParams2.topMargin = AppUtils.toScreenPxInt(6);
                imageView.setLayoutParams(layoutParams2);
                imageView.getLayoutParams().width = closeSize;
                imageView.getLayoutParams().height = closeSize;
                RelativeLayout relativeLayout = new RelativeLayout(this.context);
                relativeLayout.setTag(Integer.valueOf(i));
                relativeLayout.setId(View.generateViewId());
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams3.leftMargin = left;
                layoutParams3.topMargin = top;
                left = left + measuredWidth + tagGap;
                relativeLayout.setLayoutParams(layoutParams3);
                relativeLayout.getLayoutParams().height = tagHeight;
                relativeLayout.getLayoutParams().width = measuredWidth;
                relativeLayout.setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_selected_round_rect));
                relativeLayout.addView(textView);
                relativeLayout.addView(imageView);
                relativeLayout.setTag(Integer.valueOf(i));
                relativeLayout.setOnClickListener(new CouponClickListener(this, 5));
                binding.myMenu1TagScrollRelativeLayout.addView(relativeLayout);
            }
        }
    }

    /**
     * Same strip for tab 2, using unusedTagNames, tab2TagChecked and click code 6.
     */
    public final void buildSelectedTagsTab2() {
        binding.myMenu21TagScrollRelativeLayout.removeAllViews();
        int left = AppUtils.toScreenPxInt(16);
        int top = AppUtils.toScreenPxInt(16);
        int tagHeight = AppUtils.toScreenPxInt(25);
        int tagGap = AppUtils.toScreenPxInt(10);
        int closeSize = AppUtils.toScreenPxInt(13);
        int padding = (int) (AppUtils.screenDensity * 16.0F);
        int rightPadding = padding + closeSize;
        for (int i = 0; i < this.unusedTagNames.length(); i++) {
            if ((Boolean) this.tab2TagChecked.get(i)) {
                String tagName = "";
                try {
                    tagName = this.unusedTagNames.getString(i);
                } catch (Exception e) {
                }
                AppUtils.logDebug("myMenu21TagScrollRelativeLayout tagName:" + tagName);
                TextView textView = new TextView(this.context);
                textView.setMaxLines(1);
                textView.setText(tagName);
                textView.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color545454));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                textView.setPadding(padding, 0, rightPadding, 0);
                textView.setLayoutParams(layoutParams);
                textView.getLayoutParams().height = tagHeight;
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                AppUtils.logDebug("lb_item1 i:" + i + " getMeasuredWidth:" + measuredWidth);
                ImageView imageView = new ImageView(this.context);
                imageView.setImageResource(com.tkec.kuai3c.R.drawable.ic_close);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams2.leftMargin = measuredWidth - AppUtils.toScreenPxInt(12) - closeSize;
                layoutParams2.topMargin = AppUtils.toScreenPxInt(6);
                imageView.setLayoutParams(layoutParams2);
                imageView.getLayoutParams().width = closeSize;
                imageView.getLayoutParams().height = closeSize;
                RelativeLayout relativeLayout = new RelativeLayout(this.context);
                relativeLayout.setTag(Integer.valueOf(i));
                relativeLayout.setId(View.generateViewId());
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams3.leftMargin = left;
                layoutParams3.topMargin = top;
                left = left + measuredWidth + tagGap;
                relativeLayout.setLayoutParams(layoutParams3);
                relativeLayout.getLayoutParams().height = tagHeight;
                relativeLayout.getLayoutParams().width = measuredWidth;
                relativeLayout.setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_selected_round_rect));
                relativeLayout.addView(textView);
                relativeLayout.addView(imageView);
                relativeLayout.setTag(Integer.valueOf(i));
                relativeLayout.setOnClickListener(new CouponClickListener(this, 6));
                binding.myMenu21TagScrollRelativeLayout.addView(relativeLayout);
            }
        }
    }

    /**
     * Same strip for tab 3, using usedTagNames, tab3TagChecked and click code 7.
     */
    public final void buildSelectedTagsTab3() {
        binding.myMenu22TagScrollRelativeLayout.removeAllViews();
        int left = AppUtils.toScreenPxInt(16);
        int top = AppUtils.toScreenPxInt(16);
        int tagHeight = AppUtils.toScreenPxInt(25);
        int tagGap = AppUtils.toScreenPxInt(10);
        int closeSize = AppUtils.toScreenPxInt(13);
        int padding = (int) (AppUtils.screenDensity * 16.0F);
        int rightPadding = padding + closeSize;
        for (int i = 0; i < this.usedTagNames.length(); i++) {
            if ((Boolean) this.tab3TagChecked.get(i)) {
                String tagName = "";
                try {
                    tagName = this.usedTagNames.getString(i);
                } catch (Exception e) {
                }
                AppUtils.logDebug("myMenu22TagScrollRelativeLayout tagName:" + tagName);
                TextView textView = new TextView(this.context);
                textView.setMaxLines(1);
                textView.setText(tagName);
                textView.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color545454));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                textView.setPadding(padding, 0, rightPadding, 0);
                textView.setLayoutParams(layoutParams);
                textView.getLayoutParams().height = tagHeight;
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                AppUtils.logDebug("lb_item1 i:" + i + " getMeasuredWidth:" + measuredWidth);
                ImageView imageView = new ImageView(this.context);
                imageView.setImageResource(com.tkec.kuai3c.R.drawable.ic_close);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams2.leftMargin = measuredWidth - AppUtils.toScreenPxInt(12) - closeSize;
                layoutParams2.topMargin = AppUtils.toScreenPxInt(6);
                imageView.setLayoutParams(layoutParams2);
                imageView.getLayoutParams().width = closeSize;
                imageView.getLayoutParams().height = closeSize;
                RelativeLayout relativeLayout = new RelativeLayout(this.context);
                relativeLayout.setTag(Integer.valueOf(i));
                relativeLayout.setId(View.generateViewId());
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams3.leftMargin = left;
                layoutParams3.topMargin = top;
                left = left + measuredWidth + tagGap;
                relativeLayout.setLayoutParams(layoutParams3);
                relativeLayout.getLayoutParams().height = tagHeight;
                relativeLayout.getLayoutParams().width = measuredWidth;
                relativeLayout.setBackground(getActivity().getDrawable(com.tkec.kuai3c.R.drawable.tag_new_selected_round_rect));
                relativeLayout.addView(textView);
                relativeLayout.addView(imageView);
                relativeLayout.setTag(Integer.valueOf(i));
                relativeLayout.setOnClickListener(new CouponClickListener(this, 7));
                binding.myMenu22TagScrollRelativeLayout.addView(relativeLayout);
            }
        }
    }

    @Override
    public final void onRequestStart(ApiRequest apiRequest) {
        if (this.myCouponData == null) {
            binding.includeProgress.root.setVisibility(View.VISIBLE);
            binding.swipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws tab 1 from coupons, where null means none. tab1Items, tab1CheckViews and tab1Checked
     * are reset and filled in row order, so index i matches across them. Each row's top is
     * i·(cellHeight+cellGap)+topOffset. With 121, 4 and 16, row 2 sits at 266 converted units.
     */
    public final void showCouponListTab1(ArrayList coupons) {
        ArrayList items;
        if (coupons == null) {
            items = new ArrayList();
        } else {
            items = coupons;
        }
        binding.myMenu1ScrollRelativeLayout.removeAllViews();
        int cellWidth = AppUtils.toScreenPxInt(358);
        int cellHeight = AppUtils.toScreenPxInt(121);
        int topOffset = AppUtils.toScreenPxInt(16);
        int cellGap = AppUtils.toScreenPxInt(4);
        int checkSize = AppUtils.toScreenPxInt(25);
        int checkLeft = cellWidth - AppUtils.toScreenPxInt(35);
        int checkTop = cellHeight - AppUtils.toScreenPxInt(40);
        this.tab1CheckViews = new ArrayList();
        this.tab1Checked = new ArrayList();
        this.tab1Items = items;
        // The no-data view and the list with its button swap visibility on whether any coupon is
        // present.
        if (items.size() == 0) {
            binding.menu1NoData.setVisibility(View.VISIBLE);
            binding.myMenu1ScrollRelativeLayout.setVisibility(View.INVISIBLE);
            binding.myMenuBtn1.setVisibility(View.INVISIBLE);
        } else {
            binding.menu1NoData.setVisibility(View.INVISIBLE);
            binding.myMenu1ScrollRelativeLayout.setVisibility(View.VISIBLE);
            binding.myMenuBtn1.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < items.size(); i++) {
            Coupon coupon = (Coupon) items.get(i);
            View rowView = LayoutInflater.from(this.context).inflate(com.tkec.kuai3c.R.layout.cell_my_coupon_new,
                    binding.myMenu1ScrollRelativeLayout, false);
            CellMyCouponNewBinding cellBinding = CellMyCouponNewBinding.bind(rowView);
            View statusLayout = (RelativeLayout) cellBinding.statusLayout;
            RelativeLayout dateLayout = (RelativeLayout) cellBinding.dateLayout;
            TextView betweenText = cellBinding.betweenText;
            TextView useDateText = (TextView) cellBinding.useDateText;
            TextView qtyText = cellBinding.qtyText;
            TextView titleText = cellBinding.titleText;
            ImageView imageView = (ImageView) cellBinding.imageView;
            ImageView checkImage = cellBinding.checkImage;
            int rowTop = (cellHeight + cellGap) * i + topOffset;
            AppUtils.logDebug("m_binding.y:" + rowTop);
            rowView.getLayoutParams().width = cellWidth;
            rowView.getLayoutParams().height = cellHeight;
            Context hostContext = getContext();
            ImageLoader imageLoader = ImageLoader.getInstance();
            JSONObject json = coupon.json;
            // A JSON null imageUrl is passed on as null rather than as the text "null".
            AppUtils.loadImage(hostContext,
                    imageLoader.buildUrl(json.isNull("imageUrl") ? null : json.optString("imageUrl")), imageView,
                    com.tkec.kuai3c.R.drawable.icon_loading);
            imageView.getLayoutParams().width = AppUtils.toScreenPxInt(152);
            imageView.getLayoutParams().height = AppUtils.toScreenPxInt(105);
            setTopMargin(imageView, AppUtils.toScreenPxInt(8));
            setLeftMargin(imageView, AppUtils.toScreenPxInt(8));
            setTopMargin(dateLayout, AppUtils.toScreenPxInt(5));
            setLeftMargin(dateLayout, AppUtils.toScreenPxInt(170));
            titleText.setText(coupon.getCouponTitle());
            setTextSizePx(titleText, AppUtils.toDesignDimension(16.0));
            setTextSizePx(qtyText, AppUtils.toDesignDimension(12.0));
            setTextSizePx(useDateText, AppUtils.toDesignDimension(12.0));
            setTextSizePx(betweenText, AppUtils.toDesignDimension(12.0));
            titleText.getLayoutParams().height = AppUtils.toScreenPxInt(178);
            titleText.getLayoutParams().height = AppUtils.toScreenPxInt(46);
            setTopMargin(qtyText, AppUtils.toScreenPxInt(46));
            setTopMargin(useDateText, AppUtils.toScreenPxInt(74));
            setTopMargin(betweenText, AppUtils.toScreenPxInt(91));
            qtyText.setText(getString(com.tkec.kuai3c.R.string.coupon_remain_qty,
                    Integer.valueOf(coupon.getRemainQty())));
            JSONObject couponJson = coupon.json;
            // A null start time leaves the date text empty.
            boolean noStartTime = couponJson.isNull("useStime");
            String useStartTime = "";
            if (!noStartTime) {
                useStartTime = couponJson.optString("useStime", "");
            }
            // At most the first 16 characters of each time are shown; the end time must have 16.
            useDateText.setText(useStartTime.substring(0, Math.min(16, useStartTime.length())));
            betweenText.setText(getString(com.tkec.kuai3c.R.string.coupon_between)
                    + coupon.getUseEndTime().substring(0, 16));
            // Only coupons with remaining quantity get a row click (ClickHandler code 4) and a
            // clickable check image (code 8). The others show the zero-quantity text and the
            // status layout, and their check image is hidden but still added to the lists.
            if (coupon.getRemainQty() > 0) {
                ((RelativeLayout) cellBinding.clickLayout).setOnClickListener(new ClickHandler(this, 4, coupon));
                checkImage.setTag(Integer.valueOf(i));
                checkImage.getLayoutParams().height = checkSize;
                checkImage.getLayoutParams().width = checkSize;
                setTopMargin(checkImage, checkTop);
                setLeftMargin(checkImage, checkLeft);
                checkImage.setClickable(true);
                checkImage.setOnClickListener(new CouponClickListener(this, 8));
                statusLayout.setVisibility(View.GONE);
            } else {
                qtyText.setText(getString(com.tkec.kuai3c.R.string.remain_qty_0));
                checkImage.setVisibility(View.GONE);
                cellBinding.remainEmptyText.setText(getString(com.tkec.kuai3c.R.string.remain_qty_0));
                statusLayout.setVisibility(View.VISIBLE);
            }
            this.tab1CheckViews.add(checkImage);
            this.tab1Checked.add(Boolean.FALSE);
            setTopMargin(rowView, rowTop);
            setLeftMargin(rowView, getCenterOffset(AppUtils.screenWidth, cellWidth));
            binding.myMenu1ScrollRelativeLayout.addView(rowView);
        }
        // Container height is (n + 0.5)·(cellHeight+cellGap)+topOffset, truncated. For 3 rows:
        // 3.5·125 + 16 = 453.5, stored as 453 at a 1:1 conversion.
        int listHeight = (int) ((items.size() + 0.5) * (cellHeight + cellGap) + topOffset);
        binding.myMenu1ScrollRelativeLayout.getLayoutParams().height = listHeight;
        // A pending tab-1 deep link is used once the list exists. skipResumeQuery makes the next
        // onProcOnResume skip its query, so returning from the detail screen does not reload.
        if (AppUtils.pendingTab == 1) {
            AppUtils.pendingTab = 0;
            AppUtils.skipResumeQuery = true;
            AppUtils.logDebug("GlobalClass.coupondetail_param_couponId:" + AppUtils.pendingLink);
            openCouponDetail(0, 1, AppUtils.pendingLink);
        }
    }

    /**
     * coupons must not be null. Checkmarks come from AppUtils.primaryItems, not from the previous
     * tab2Checked, so a selection survives rebuilds, filtering and reloads. tab2RowViews and
     * tab2TitleViews collect each row's status layout and its text for markExchangeAddOther.
     */
    public final void showCouponListTab2(ArrayList coupons) {
        binding.myMenu21ScrollRelativeLayout.removeAllViews();
        int cellWidth = AppUtils.toScreenPxInt(358);
        int cellHeight = AppUtils.toScreenPxInt(121);
        int topOffset = AppUtils.toScreenPxInt(16);
        int cellGap = AppUtils.toScreenPxInt(4);
        int checkSize = AppUtils.toScreenPxInt(25);
        int checkLeft = cellWidth - AppUtils.toScreenPxInt(35);
        int checkTop = cellHeight - AppUtils.toScreenPxInt(40);
        this.tab2CheckViews = new ArrayList();
        this.tab2RowViews = new ArrayList();
        this.tab2TitleViews = new ArrayList();
        this.tab2Checked = new ArrayList();
        // tab2Items holds the same list object that was passed in, not a copy.
        this.tab2Items = coupons;
        if (coupons.size() == 0) {
            binding.menu21NoData.setVisibility(View.VISIBLE);
            binding.myMenu21ScrollRelativeLayout.setVisibility(View.INVISIBLE);
            binding.myMenuBtn21.setVisibility(View.INVISIBLE);
        } else {
            binding.menu21NoData.setVisibility(View.INVISIBLE);
            binding.myMenu21ScrollRelativeLayout.setVisibility(View.VISIBLE);
            binding.myMenuBtn21.setVisibility(View.VISIBLE);
        }
        // nowTime uses the "yyyy/MM/dd HH:mm:ss" pattern. The later string comparison with the
        // start time orders correctly only when the start time uses the same zero-padded pattern.
        String nowTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        for (int i = 0; i < coupons.size(); i++) {
            CouponDetail couponDetail = (CouponDetail) coupons.get(i);
            View rowView = LayoutInflater.from(this.context).inflate(com.tkec.kuai3c.R.layout.cell_my_coupon_new,
                    binding.myMenu21ScrollRelativeLayout, false);
            CellMyCouponNewBinding cellBinding = CellMyCouponNewBinding.bind(rowView);
            View statusLayout = (RelativeLayout) cellBinding.statusLayout;
            RelativeLayout dateLayout = (RelativeLayout) cellBinding.dateLayout;
            TextView betweenText = cellBinding.betweenText;
            TextView useDateText = (TextView) cellBinding.useDateText;
            TextView qtyText = cellBinding.qtyText;
            TextView titleText = cellBinding.titleText;
            ImageView imageView = (ImageView) cellBinding.imageView;
            ImageView checkImage = cellBinding.checkImage;
            int rowTop = (cellHeight + cellGap) * i + topOffset;
            AppUtils.logDebug("m_binding.y:" + rowTop);
            rowView.getLayoutParams().width = cellWidth;
            rowView.getLayoutParams().height = cellHeight;
            AppUtils.loadImage(getContext(), ImageLoader.getInstance().buildUrl(couponDetail.getImageUrl()), imageView,
                    com.tkec.kuai3c.R.drawable.icon_loading);
            imageView.getLayoutParams().width = AppUtils.toScreenPxInt(152);
            imageView.getLayoutParams().height = AppUtils.toScreenPxInt(105);
            setTopMargin(imageView, AppUtils.toScreenPxInt(8));
            setLeftMargin(imageView, AppUtils.toScreenPxInt(8));
            setTopMargin(dateLayout, AppUtils.toScreenPxInt(5));
            setLeftMargin(dateLayout, AppUtils.toScreenPxInt(170));
            titleText.setText(couponDetail.getCouponTitle());
            setTextSizePx(titleText, AppUtils.toDesignDimension(16.0));
            setTextSizePx(qtyText, AppUtils.toDesignDimension(12.0));
            setTextSizePx(useDateText, AppUtils.toDesignDimension(12.0));
            setTextSizePx(betweenText, AppUtils.toDesignDimension(12.0));
            titleText.getLayoutParams().height = AppUtils.toScreenPxInt(178);
            titleText.getLayoutParams().height = AppUtils.toScreenPxInt(46);
            setTopMargin(qtyText, AppUtils.toScreenPxInt(46));
            setTopMargin(useDateText, AppUtils.toScreenPxInt(74));
            setTopMargin(betweenText, AppUtils.toScreenPxInt(91));
            // Coupons flagged "N" get the quantity text that also states they cannot be combined.
            if (couponDetail.getExchangeAddOther().equalsIgnoreCase("N")) {
                qtyText.setText(getString(com.tkec.kuai3c.R.string.coupon_remain_qty_but_no_exchange_other,
                        Integer.valueOf(couponDetail.getUnusedQty())));
            } else {
                qtyText.setText(getString(com.tkec.kuai3c.R.string.coupon_remain_qty,
                        Integer.valueOf(couponDetail.getUnusedQty())));
            }
            useDateText.setText(couponDetail.getUseStartTime().substring(0, Math.min(16, couponDetail.getUseStartTime().length())));
            betweenText.setText(getString(com.tkec.kuai3c.R.string.coupon_between)
                    + couponDetail.getUseEndTime().substring(0, 16));
            ((RelativeLayout) cellBinding.clickLayout).setOnClickListener(new ClickHandler(this, 5, couponDetail));
            // The id read here is the one from couponDetail, because tab2Items is coupons.
            String couponId = ((CouponDetail) this.tab2Items.get(i)).getCouponId();
            boolean checked = false;
            // A row is checked when its id matches any entry of AppUtils.primaryItems, ignoring
            // case. Unmatched rows keep the layout's default image.
            for (int j = 0; j < AppUtils.primaryItems.size(); j++) {
                if (((CouponDetail) AppUtils.primaryItems.get(j)).getCouponId().equalsIgnoreCase(couponId)) {
                    checkImage.setImageResource(com.tkec.kuai3c.R.drawable.check_y);
                    checked = true;
                }
            }
            checkImage.setTag(Integer.valueOf(i));
            checkImage.getLayoutParams().height = checkSize;
            checkImage.getLayoutParams().width = checkSize;
            setTopMargin(checkImage, checkTop);
            setLeftMargin(checkImage, checkLeft);
            checkImage.setClickable(true);
            // The check handler gets the whole list and finds its row through the tag i set above.
            checkImage.setOnClickListener(new ClickHandler(this, 6, coupons));
            statusLayout.setClickable(true);
            AppUtils.logDebug("useStime:" + couponDetail.getUseStartTime());
            AppUtils.logDebug("nowtime:" + nowTime);
            // coupons whose use period has not started yet cannot be selected
            if (couponDetail.getUseStartTime().compareTo(nowTime) > 0) {
                AppUtils.logDebug("ivCheckImage:GONE");
                checkImage.setVisibility(View.GONE);
            }
            this.tab2CheckViews.add(checkImage);
            // The status layout is collected without changing its visibility. markExchangeAddOther
            // decides whether it shows.
            this.tab2RowViews.add(statusLayout);
            this.tab2TitleViews.add(cellBinding.remainEmptyText);
            this.tab2Checked.add(Boolean.valueOf(checked));
            setTopMargin(rowView, rowTop);
            setLeftMargin(rowView, getCenterOffset(AppUtils.screenWidth, cellWidth));
            binding.myMenu21ScrollRelativeLayout.addView(rowView);
        }
        // The button shows the selection count, for example the btn_get_use text followed by "
        // (2)" when two coupons are selected.
        binding.myMenuBtn21.setText(getString(com.tkec.kuai3c.R.string.btn_get_use) + " ("
                + AppUtils.primaryItems.size() + ")");
        int listHeight = (int) ((coupons.size() + 0.5) * (cellHeight + cellGap) + topOffset);
        binding.myMenu21ScrollRelativeLayout.getLayoutParams().height = listHeight;
        // The tab-2 deep link is consumed here even when no coupon matches. Each coupon whose id
        // matches pendingLink, ignoring case, is stored in AppUtils.couponDetail and its detail is
        // opened, with skipResumeQuery set.
        if (AppUtils.pendingTab == 2) {
            AppUtils.pendingTab = 0;
            AppUtils.logDebug("GlobalClass.coupondetail_param_couponId:" + AppUtils.pendingLink);
            for (int i = 0; i < coupons.size(); i++) {
                CouponDetail couponDetail = (CouponDetail) coupons.get(i);
                if (couponDetail.getCouponId().equalsIgnoreCase(AppUtils.pendingLink)) {
                    AppUtils.skipResumeQuery = true;
                    AppUtils.couponDetail = couponDetail;
                    openCouponDetail(1, couponDetail.getType(), couponDetail.getCouponId());
                }
            }
        }
    }

    @Override
    public final void onRequestEnd(ApiRequest apiRequest) {
        binding.includeProgress.root.setVisibility(View.INVISIBLE);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Redraws sub-list 22 from coupons, which must not be null. Check images are hidden and every
     * flag is false, and rows get a no-op click listener. The quantity line shows used and expired
     * counts: a null or missing field counts as 0, and a value optInt cannot convert gives -1.
     * myMenuBtn21 is not touched.
     */
    public final void showCouponListTab3(ArrayList coupons) {
        binding.myMenu22ScrollRelativeLayout.removeAllViews();
        int cellWidth = AppUtils.toScreenPxInt(358);
        int cellHeight = AppUtils.toScreenPxInt(121);
        int topOffset = AppUtils.toScreenPxInt(16);
        int cellGap = AppUtils.toScreenPxInt(4);
        int checkSize = AppUtils.toScreenPxInt(25);
        int checkLeft = cellWidth - AppUtils.toScreenPxInt(35);
        int checkTop = cellHeight - AppUtils.toScreenPxInt(40);
        this.tab3CheckViews = new ArrayList();
        this.tab3Checked = new ArrayList();
        if (coupons.size() == 0) {
            binding.menu22NoData.setVisibility(View.VISIBLE);
            binding.myMenu22ScrollRelativeLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.menu22NoData.setVisibility(View.INVISIBLE);
            binding.myMenu22ScrollRelativeLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < coupons.size(); i++) {
            CouponDetail couponDetail = (CouponDetail) coupons.get(i);
            View rowView = LayoutInflater.from(this.context).inflate(com.tkec.kuai3c.R.layout.cell_my_coupon_new,
                    binding.myMenu22ScrollRelativeLayout, false);
            CellMyCouponNewBinding cellBinding = CellMyCouponNewBinding.bind(rowView);
            RelativeLayout dateLayout = (RelativeLayout) cellBinding.dateLayout;
            TextView betweenText = cellBinding.betweenText;
            TextView useDateText = (TextView) cellBinding.useDateText;
            TextView qtyText = cellBinding.qtyText;
            TextView titleText = cellBinding.titleText;
            ImageView imageView = (ImageView) cellBinding.imageView;
            ImageView checkImage = cellBinding.checkImage;
            int rowTop = (cellHeight + cellGap) * i + topOffset;
            AppUtils.logDebug("m_binding.y:" + rowTop);
            rowView.getLayoutParams().width = cellWidth;
            rowView.getLayoutParams().height = cellHeight;
            Context hostContext = getContext();
            ImageLoader imageLoader = ImageLoader.getInstance();
            String imageUrl = couponDetail.getImageUrl();
            JSONObject json = couponDetail.json;
            AppUtils.loadImage(hostContext, imageLoader.buildUrl(imageUrl), imageView,
                    com.tkec.kuai3c.R.drawable.icon_loading);
            imageView.getLayoutParams().width = AppUtils.toScreenPxInt(152);
            imageView.getLayoutParams().height = AppUtils.toScreenPxInt(105);
            setTopMargin(imageView, AppUtils.toScreenPxInt(8));
            setLeftMargin(imageView, AppUtils.toScreenPxInt(8));
            setTopMargin(dateLayout, AppUtils.toScreenPxInt(5));
            setLeftMargin(dateLayout, AppUtils.toScreenPxInt(170));
            titleText.setText(couponDetail.getCouponTitle());
            setTextSizePx(titleText, AppUtils.toDesignDimension(16.0));
            setTextSizePx(qtyText, AppUtils.toDesignDimension(12.0));
            setTextSizePx(useDateText, AppUtils.toDesignDimension(12.0));
            setTextSizePx(betweenText, AppUtils.toDesignDimension(12.0));
            titleText.getLayoutParams().height = AppUtils.toScreenPxInt(178);
            titleText.getLayoutParams().height = AppUtils.toScreenPxInt(46);
            setTopMargin(qtyText, AppUtils.toScreenPxInt(46));
            setTopMargin(useDateText, AppUtils.toScreenPxInt(74));
            setTopMargin(betweenText, AppUtils.toScreenPxInt(91));
            qtyText.setText(getString(com.tkec.kuai3c.R.string.coupon_use_qty_expire_qty,
                    Integer.valueOf(json.isNull("usedQty") ? 0 : json.optInt("usedQty", -1)),
                    Integer.valueOf(json.isNull("expiredQty") ? 0 : json.optInt("expiredQty", -1))));
            useDateText.setText(couponDetail.getUseStartTime().substring(0, Math.min(16, couponDetail.getUseStartTime().length())));
            betweenText.setText(getString(com.tkec.kuai3c.R.string.coupon_between)
                    + couponDetail.getUseEndTime().substring(0, 16));
            ((RelativeLayout) cellBinding.clickLayout).setOnClickListener(new NoOpClickListener());
            checkImage.setTag(Integer.valueOf(i));
            checkImage.getLayoutParams().height = checkSize;
            checkImage.getLayoutParams().width = checkSize;
            setTopMargin(checkImage, checkTop);
            setLeftMargin(checkImage, checkLeft);
            checkImage.setVisibility(View.GONE);
            this.tab3CheckViews.add(checkImage);
            this.tab3Checked.add(Boolean.FALSE);
            setTopMargin(rowView, rowTop);
            setLeftMargin(rowView, getCenterOffset(AppUtils.screenWidth, cellWidth));
            binding.myMenu22ScrollRelativeLayout.addView(rowView);
        }
        int listHeight = (int) ((coupons.size() + 0.5) * (cellHeight + cellGap) + topOffset);
        binding.myMenu22ScrollRelativeLayout.getLayoutParams().height = listHeight;
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse apiResponse) {
        boolean handled = super.handleErrorResponse(apiResponse);
        // i is used only by the coupon/coupon loop below.
        int i = 0;
        if (!handled) {
            return false;
        }
        String command = (String) ((ApiRequest) apiResponse.request).path;
        if (command.compareToIgnoreCase("coupon/getCouponRule") == 0) {
            if (!apiResponse.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
                return true;
            }
            AppUtils.logDebug("WS_CMD_COUPON_GET_COUPON_RULE ");
            AppUtils.logDebug("responseData.getRespBody():" + apiResponse.getData());
            String couponRule = apiResponse.getData().optString("couponRule");
            String body = getString(com.tkec.kuai3c.R.string.coupon_detail_body_html_new,
                    couponRule == null ? "" : couponRule);
            // The rule body is wrapped in a page with a device-width viewport and images capped at
            // 100% width, then loaded as UTF-8 HTML.
            binding.descDialogText.loadData(String.join("", 
                    "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>",
                    body, "</body></html>"), "text/html; charset=utf-8", "utf-8");
            return true;
        }
        if (command.compareToIgnoreCase("coupon/coupon") == 0) {
            if (!apiResponse.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
                return true;
            }
            // On success, the outer refresh layout is hidden and the content area shown.
            binding.swipeRefreshLayout.setVisibility(View.INVISIBLE);
            binding.rlContent.setVisibility(View.VISIBLE);
            AppUtils.logDebug("WS_CMD_COUPON_COUPON ");
            // The reply is stored with "useStime" and 12, the same sort as selectSortMode(0),
            // which is the tab-1 default.
            this.couponHolder = new VariantHolder(apiResponse.getData(), "useStime", 12);
            try {
                this.tab1TagNames = apiResponse.getData().optJSONArray("couponTagList");
            } catch (Exception e) {
            }
            JSONArray couponList = (JSONArray) this.couponHolder.secondary;
            ArrayList items;
            if (couponList != null && couponList.length() != 0) {
                items = new ArrayList();
                for (; i < couponList.length(); i++) {
                    JSONObject item = couponList.optJSONObject(i);
                    if (item != null) {
                        items.add(new Coupon(item));
                    }
                }
            } else {
                items = null;
            }
            // The list is drawn before the chips are rebuilt. buildTagFilters clears the tag
            // flags, so any earlier tag filter is dropped on each reload.
            showCouponListTab1(items);
            buildTagFilters();
        } else if (command.compareToIgnoreCase("coupon/newMyCoupon") == 0) {
            // Network errors go to setShowDialog with clickHandler4 instead of the plain dialog
            // used for other failures.
            if (apiResponse.isNetworkError()) {
                setShowDialog((String) apiResponse.message, clickHandler4);
                return true;
            }
            if (!apiResponse.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
                return true;
            }
            binding.swipeRefreshLayout.setVisibility(View.INVISIBLE);
            binding.rlContent.setVisibility(View.VISIBLE);
            AppUtils.logDebug("WS_CMD_COUPON_NEW_MY_COUPON ");
            // myCouponData holds the whole reply, and applyFilter later reads both tabs from it.
            CouponListUtils couponListUtils = new CouponListUtils(apiResponse.getData());
            this.myCouponData = couponListUtils;
            // Tab 2 is drawn when tabType is 2. Any other tabType draws tab 3.
            if (this.tabType == 2) {
                ArrayList items = new ArrayList();
                JSONArray unUsedList = (JSONArray) couponListUtils.unUsedList;
                if (unUsedList != null && unUsedList.length() != 0) {
                    JSONArray toSort = (JSONArray) couponListUtils.unUsedList;
                    if (toSort != null) {
                        // The unused list is sorted with "useStime" and 12, the mode-0 default,
                        // and the sorted array is stored back into couponListUtils.unUsedList.
                        couponListUtils.unUsedList = CouponListUtils.sortCoupons(toSort, "useStime", 12);
                    }
                    for (int j = 0; j < ((JSONArray) couponListUtils.unUsedList).length(); j++) {
                        JSONObject item = ((JSONArray) couponListUtils.unUsedList).optJSONObject(j);
                        if (item != null) {
                            items.add(new CouponDetail(item));
                        }
                    }
                }
                try {
                    this.unusedTagNames = apiResponse.getData().optJSONArray("unUsedTagList");
                } catch (Exception e) {
                }
                // keep only the selected coupons that are still in the unused list
                ArrayList keptCoupons = new ArrayList();
                ArrayList keptCounts = new ArrayList();
                // AppUtils.secondaryItems runs parallel to AppUtils.primaryItems, and both are rebuilt
                // together. Index j still pairs a kept coupon with its count, and the original
                // selection order is preserved.
                for (int j = 0; j < AppUtils.primaryItems.size(); j++) {
                    String couponId = ((CouponDetail) AppUtils.primaryItems.get(j)).getCouponId();
                    boolean found = false;
                    for (int k = 0; k < items.size(); k++) {
                        if (couponId.equalsIgnoreCase(((CouponDetail) items.get(k)).getCouponId())) {
                            found = true;
                        }
                    }
                    if (found) {
                        keptCoupons.add((CouponDetail) AppUtils.primaryItems.get(j));
                        keptCounts.add((Integer) AppUtils.secondaryItems.get(j));
                    }
                }
                // The order matters. The selection is pruned first, because showCouponListTab2
                // sets checkmarks and the button count from it. markExchangeAddOther runs last,
                // because it needs the row views that showCouponListTab2 creates.
                AppUtils.primaryItems = keptCoupons;
                AppUtils.secondaryItems = keptCounts;
                showCouponListTab2(items);
                buildTagFilters();
                markExchangeAddOther(items);
            } else {
                ArrayList items = new ArrayList();
                JSONArray expiredList = (JSONArray) couponListUtils.expiredList;
                if (expiredList != null && expiredList.length() != 0) {
                    JSONArray toSort = (JSONArray) couponListUtils.expiredList;
                    if (toSort != null) {
                        // The used-and-expired list is sorted with "useEtime" and 21, the same as
                        // selectSortMode(3), the tab-3 default.
                        couponListUtils.expiredList = CouponListUtils.sortCoupons(toSort, "useEtime", 21);
                    }
                    for (int j = 0; j < ((JSONArray) couponListUtils.expiredList).length(); j++) {
                        JSONObject item = ((JSONArray) couponListUtils.expiredList).optJSONObject(j);
                        if (item != null) {
                            items.add(new CouponDetail(item));
                        }
                    }
                }
                try {
                    this.usedTagNames = apiResponse.getData().optJSONArray("usedTagList");
                } catch (Exception e) {
                }
                showCouponListTab3(items);
                buildTagFilters();
            }
            // The use-list screen opens once after this reply. returnedFromUseList makes the next
            // resume redraw tab 2 without querying.
            if (AppUtils.openUseListAfterQuery) {
                AppUtils.openUseListAfterQuery = false;
                AppUtils.returnedFromUseList = true;
                startActivity(new Intent(this.context, MyUseListActivity.class));
            }
        } else if (command.compareToIgnoreCase("coupon/getSns") == 0) {
            if (apiResponse.isNetworkError()) {
                setShowDialog((String) apiResponse.message, clickHandler4);
                return true;
            }
            if (!apiResponse.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
                return true;
            }
            // The confirm dialog is 270 units wide, with two 135-unit buttons side by side at 0
            // and 135. A 1-unit divider at 134.5 separates them, and a horizontal line sits at the
            // buttons' top of 80.
            int buttonTop = AppUtils.toScreenPxInt(80);
            binding.gotoDialogFullRelativeLayout.setVisibility(View.VISIBLE);
            binding.gotoDialogRelativeLayout.getLayoutParams().width = AppUtils.toScreenPxInt(270);
            binding.gotoDialogRelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(124);
            setTopMargin(binding.gotoDialogRelativeLayout, AppUtils.toScreenPxInt(360));
            View dialogView = binding.gotoDialogRelativeLayout;
            setLeftMargin(dialogView, getCenterOffset(AppUtils.screenWidth, dialogView.getLayoutParams().width));
            setTopMargin(binding.gotoDialogTitle, AppUtils.toScreenPxInt(19));
            setTopMargin(binding.gotoDialogText, AppUtils.toScreenPxInt(43));
            binding.gotoDialogLine1RelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(1);
            setTopMargin(binding.gotoDialogLine1RelativeLayout, buttonTop);
            binding.gotoDialogLine2RelativeLayout.getLayoutParams().width = AppUtils.toScreenPxInt(1);
            binding.gotoDialogLine2RelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(44);
            setTopMargin(binding.gotoDialogLine2RelativeLayout, buttonTop);
            setLeftMargin(binding.gotoDialogLine2RelativeLayout, AppUtils.toScreenPx(134.5));
            binding.btnGoN.getLayoutParams().width = AppUtils.toScreenPxInt(135);
            binding.btnGoN.getLayoutParams().height = AppUtils.toScreenPxInt(44);
            binding.btnGoY.getLayoutParams().width = AppUtils.toScreenPxInt(135);
            binding.btnGoY.getLayoutParams().height = AppUtils.toScreenPxInt(44);
            setTopMargin(binding.btnGoN, buttonTop);
            setLeftMargin(binding.btnGoN, 0);
            setTopMargin(binding.btnGoY, buttonTop);
            setLeftMargin(binding.btnGoY, AppUtils.toScreenPxInt(135));
            // The buttons use click codes 13 and 14.
            binding.btnGoN.setOnClickListener(new CouponClickListener(this, 13));
            binding.btnGoY.setOnClickListener(new CouponClickListener(this, 14));
        }
        return true;
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        // The result is not used. requireActivity throws IllegalStateException when the fragment
        // is not attached, which stops the method here.
        requireActivity();
        // Stored before any early return, so it is set on every resume.
        VariantHolder.getInstance().primary = this;
        if (this.isFirstResume) {
            this.isFirstResume = false;
            return;
        }
        if (AppUtils.pendingOpenUseList) {
            AppUtils.pendingOpenUseList = false;
            AppUtils.returnedFromUseList = true;
            startActivity(new Intent(this.context, MyUseListActivity.class));
            return;
        }
        if (AppUtils.pendingShowMyCoupon) {
            AppUtils.pendingShowMyCoupon = false;
            // Applies the same tab-2 layout as onCreateView and also selects sub-tab 21 before
            // querying.
            int round = Math.round(AppUtils.screenWidth / 2.0F);
            binding.menu1Title.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.color797979));
            binding.menu2Title.setTextColor(ContextCompat.getColor(this.context, com.tkec.kuai3c.R.color.colored9a2b));
            setLeftMargin(binding.menuSelectLineRelativeLayout, round);
            binding.myMenu1RelativeLayout.setVisibility(View.GONE);
            binding.myMenu2RelativeLayout.setVisibility(View.VISIBLE);
            this.tabType = 2;
            binding.menu21RelativeLayout.setBackground(
                    ContextCompat.getDrawable(this.context, com.tkec.kuai3c.R.drawable.coupon_menu2_selected_round_rect));
            binding.menu22RelativeLayout.setBackground(
                    ContextCompat.getDrawable(this.context, com.tkec.kuai3c.R.drawable.coupon_menu2_unselected_round_rect));
            binding.myMenu21RelativeLayout.setVisibility(View.VISIBLE);
            binding.myMenu22RelativeLayout.setVisibility(View.GONE);
            queryMyCoupons();
            return;
        }
        if (AppUtils.returnedFromUseList) {
            AppUtils.returnedFromUseList = false;
            // No query is sent. Tab 2 is redrawn from tab2Items so the checkmarks, markers and
            // button count follow the current AppUtils.primaryItems.
            showCouponListTab2(this.tab2Items);
            markExchangeAddOther(this.tab2Items);
            return;
        }
        // Set by showCouponListTab1 and showCouponListTab2 before they open a detail screen, so
        // returning from that screen does not reload.
        if (AppUtils.skipResumeQuery) {
            AppUtils.logDebug("onProcOnResume not queryData ".concat(getClass().getSimpleName()));
            AppUtils.skipResumeQuery = false;
            return;
        }
        AppUtils.logDebug("onProcOnResume queryData ".concat(getClass().getSimpleName()));
        if (this.tabType == 1) {
            queryCoupons();
            return;
        }
        queryMyCoupons();
    }

    /**
     * Code 14 opens the filter overlay and 15 the coupon rule; these are the codes given to
     * setRightIconFirst and setRightIconSecond in onCreateView. Other codes are ignored.
     */
    @Override
    public final void onUnhandledAction(int eventCode) {
        if (eventCode != 14) {
            if (eventCode != 15) {
                return;
            }
            requestCouponRule();
            return;
        }
        binding.filterFullRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onExtraEvent() {
        AppUtils.logDebug("onReceivePushNotification queryData ".concat(getClass().getSimpleName()));
        if (this.tabType == 1) {
            queryCoupons();
            return;
        }
        queryMyCoupons();
    }
}
