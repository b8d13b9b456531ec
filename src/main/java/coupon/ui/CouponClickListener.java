/*
 * Routes the coupon screen's clicks into MyCouponNewFragment, and the action number fixed at
 * construction picks one branch. Branches flip per-tab tag or checkbox state held in the
 * fragment's lists. Others rebuild a coupon list from the fragment's cached JSON and pass it to a
 * showCouponListTab method, switch tabs by setting tabType and calling a query method, or post the
 * chosen coupon ids. Most tag and checkbox branches read an index from the clicked view's Integer
 * tag, so that tag must index the matching fragment lists. Static AppUtils fields hold the
 * double-tap guard and a flag for returning from the use-list screen.
 */
package coupon.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewFragment;
import com.midero.tkec.ui.my.myuselist.MyUseListActivity;
import com.tkec.kuai3c.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.binding.CouponListUtils;
import app.binding.VariantHolder;

import app.json.Coupon;
import app.json.JsonKeyComparator;
import app.json.CouponDetail;

import app.cardcode.UserSession;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Click handler for the views of MyCouponNewFragment; the action value selects which view it serves.
 */
public final class CouponClickListener implements View.OnClickListener {
    /**
     * Fragment whose binding, tag and checkbox lists, cached coupon JSON and query methods the
     * branches read and change.
     */
    public final MyCouponNewFragment fragment;
    /**
     * Branch selector. Any value without its own case goes to the default branch, which shows the
     * myMenu22 list with tabType 3.
     */
    public final int action;
    public CouponClickListener(final MyCouponNewFragment f, final int a) {
        action = a;
        fragment = f;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            // Removes one tag from the tab-2 (unUsed) filter and rebuilds that list. A tap here
            // only ever unchecks, so an already unchecked tag stays as it is and the list is still
            // rebuilt.
            case 6: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    // The tag must be an Integer index into tab2TagChecked and tab2TagLayouts. A
                    // missing or non-Integer tag, or an index out of range, throws into the empty
                    // catch below and skips every later step.
                    final int idx = (Integer) v.getTag();
                    if (f.tab2TagChecked.get(idx)) {
                        f.tab2TagChecked.set(idx, false);
                        f.tab2TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_deselected_round_rect));
                    }
                    // The strip of selected tags is rebuilt only while at least one tag stays
                    // checked; with none checked it is hidden and not rebuilt.
                    if (MyCouponNewFragment.hasAnyChecked(f.unusedTagNames, f.tab2TagChecked)) {
                        f.buildSelectedTagsTab2();
                        f.binding.myMenu21TagScroll.setVisibility(View.VISIBLE);
                    } else {
                        f.binding.myMenu21TagScroll.setVisibility(View.GONE);
                    }
                    // The same check then chooses between a tag-filtered rebuild and a full
                    // rebuild of the unUsed coupons.
                    if (MyCouponNewFragment.hasAnyChecked(f.unusedTagNames, f.tab2TagChecked)) {
                        final JSONObject jData = (JSONObject) f.myCouponData.data;
                        JSONArray usedArr = jData.optJSONArray("unUsed");
                        final JSONArray usedAndExpiredArr = jData.optJSONArray("usedAndExpired");
                        final ArrayList<String> selectedTags = new ArrayList<String>();
                        for (int i = 0; i < f.unusedTagNames.length(); i++) {
                            if (f.tab2TagChecked.get(i)) selectedTags.add(f.unusedTagNames.getString(i));
                        }
                        final String curSortKey = f.sortKey;
                        final int curSortDays = f.sortOrder;
                        final ArrayList<CouponDetail> usedResult = new ArrayList<CouponDetail>();
                        // A missing or empty unUsed array leaves the result empty, and that empty
                        // list is still passed on below.
                        if (usedArr != null && usedArr.length() != 0) {
                            JSONArray sortedUsed = usedArr;
                            // Sorting happens only with a non-empty sortKey and a positive
                            // sortOrder. For example, key "" with order 2 skips sorting and keeps
                            // the array's own order.
                            if (!curSortKey.equalsIgnoreCase("") && curSortDays > 0) {
                                sortedUsed = CouponListUtils.sortArray(usedArr, curSortKey, curSortDays);
                            }
                            for (int j = 0; j < sortedUsed.length(); j++) {
                                final JSONObject cObj = sortedUsed.optJSONObject(j);
                                // Entries that are not JSON objects are skipped instead of failing
                                // the whole list.
                                if (cObj == null) continue;
                                final CouponDetail cd = new CouponDetail(cObj);
                                // Each coupon is tested against the full list of checked names,
                                // collected in unusedTagNames order.
                                if (cd.containsAllTags(selectedTags)) {
                                    usedResult.add(cd);
                                }
                            }
                        }
                        // Both calls get the same list, and markExchangeAddOther runs after the
                        // list is shown.
                        f.showCouponListTab2(usedResult);
                        f.markExchangeAddOther(usedResult);
                    } else {
                        final JSONObject jData2 = (JSONObject) f.myCouponData.data;
                        final JSONArray usedArr2 = jData2.optJSONArray("unUsed");
                        final JSONArray usedAndExpiredArr2 = jData2.optJSONArray("usedAndExpired");
                        final String curSortKey2 = f.sortKey;
                        final int curSortDays2 = f.sortOrder;
                        final ArrayList<CouponDetail> usedResult2 = new ArrayList<CouponDetail>();
                        if (usedArr2 != null && usedArr2.length() != 0) {
                            JSONArray sortedUsedArr = usedArr2;
                            if (!curSortKey2.equalsIgnoreCase("") && curSortDays2 > 0) {
                                sortedUsedArr = CouponListUtils.sortArray(usedArr2, curSortKey2, curSortDays2);
                            }
                            for (int idx2 = 0; idx2 < sortedUsedArr.length(); idx2++) {
                                final JSONObject couponObj2 = sortedUsedArr.optJSONObject(idx2);
                                if (couponObj2 == null) continue;
                                usedResult2.add(new CouponDetail(couponObj2));
                            }
                        }
                        f.showCouponListTab2(usedResult2);
                        f.markExchangeAddOther(usedResult2);
                    }
                } catch (Exception ex8) {}
                break;
            }
            // Same remove-one-tag flow for tab 1, but the data comes from couponHolder.primary and
            // its "list" array, and errors are printed instead of dropped.
            case 5: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int idx = (Integer) v.getTag();
                    if (f.tab1TagChecked.get(idx)) {
                        f.tab1TagChecked.set(idx, false);
                        f.tab1TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_deselected_round_rect));
                    }
                    if (MyCouponNewFragment.hasAnyChecked(f.tab1TagNames, f.tab1TagChecked)) {
                        f.buildSelectedTagsTab1();
                        f.binding.myMenu1TagScroll.setVisibility(View.VISIBLE);
                    } else {
                        f.binding.myMenu1TagScroll.setVisibility(View.GONE);
                    }
                    if (MyCouponNewFragment.hasAnyChecked(f.tab1TagNames, f.tab1TagChecked)) {
                        // VariantHolder gets the raw JSON together with the current sortKey and
                        // sortOrder; filterByTags then works on the checked tab-1 names.
                        final VariantHolder ul = new VariantHolder((JSONObject) f.couponHolder.primary, f.sortKey, f.sortOrder);
                        final ArrayList<String> selectedTags2 = new ArrayList<String>();
                        for (int j = 0; j < f.tab1TagNames.length(); j++) {
                            if (f.tab1TagChecked.get(j)) selectedTags2.add(f.tab1TagNames.getString(j));
                        }
                        f.showCouponListTab1(ul.filterByTags(selectedTags2));
                    } else {
                        final JSONObject jData2 = (JSONObject) f.couponHolder.primary;
                        final String curSortKey = f.sortKey;
                        final int curSortDays = f.sortOrder;
                        final JSONArray couponArr1 = jData2.optJSONArray("list");
                        JSONArray sortedArr = couponArr1;
                        // Sorts a copy with JsonKeyComparator, which takes sortOrder first and 0
                        // in the middle, unlike the static sortArray helper that the other tabs
                        // use.
                        if (couponArr1 != null && !curSortKey.equalsIgnoreCase("") && curSortDays > 0) {
                            final List<JSONObject> sortedList = new ArrayList<JSONObject>();
                            try {
                                int i = 0;
                                while (i < couponArr1.length()) {
                                    final JSONObject item = couponArr1.optJSONObject(i);
                                    if (item != null) sortedList.add(item);
                                    ++i;
                                }
                                // If collecting or sorting throws, the empty catch lets the
                                // entries gathered so far still be wrapped into a JSONArray in
                                // their current order, so a failed sort shows an unsorted list.
                                Collections.sort(sortedList, new JsonKeyComparator(curSortDays, 0, curSortKey));
                            } catch (Exception ignored) {
                            }
                            sortedArr = new JSONArray(sortedList);
                        }
                        // modelList stays null when "list" is missing or empty, and that null, not
                        // an empty list, is passed to showCouponListTab1.
                        ArrayList<Coupon> modelList = null;
                        if (sortedArr != null && sortedArr.length() != 0) {
                            modelList = new ArrayList<Coupon>();
                            for (int j = 0; j < sortedArr.length(); j++) {
                                final JSONObject cObj2 = sortedArr.optJSONObject(j);
                                if (cObj2 != null) modelList.add(new Coupon(cObj2));
                            }
                        }
                        f.showCouponListTab1(modelList);
                    }
                } catch (Exception ex7) {
                    ex7.printStackTrace();
                }
                break;
            }
            // Posts the chosen tab-1 coupon ids to coupon/getSns, guarded against double taps by
            // static AppUtils fields shared across listeners.
            case 15: {
                // Ignore a second tap on the same button within 300 ms
                final long now = System.currentTimeMillis();
                // Example: a previous myMenuBtn1 tap at 1000 ms and this one at 1250 ms gives 250
                // < 300, so the tap is dropped. At 1300 ms the gap of 300 is not below 300, so the
                // tap goes through. A zero timestamp, or a last tap on another button, also lets
                // it through.
                if (R.id.myMenuBtn1 == AppUtils.selectedPosition && AppUtils.lastRefreshMillis > 0L && now - AppUtils.lastRefreshMillis < 300L) {
                    AppUtils.logDebug("ButtonUtils isFastDoubleClick");
                    break;
                }
                // Time and button are stored before the credentials check, so even a tap that only
                // opens the bind-card page starts a new 300 ms window.
                AppUtils.lastRefreshMillis = now;
                AppUtils.selectedPosition = R.id.myMenuBtn1;
                AppUtils.logDebug("click myMenuBtn1");
                try {
                    if (UserSession.getInstance().hasCredentials()) {
                        final MyCouponNewFragment f = this.fragment;
                        final JSONArray couponIds = new JSONArray();
                        // updateGetAllButton's result picks the mode. True sends only the checked
                        // coupons. False sends every coupon whose remaining quantity is above
                        // zero, whether checked or not.
                        if (f.updateGetAllButton()) {
                            // tab1Checked and tab1Items are walked with one shared index, so they
                            // must match in length and order; a shorter tab1Items throws into the
                            // outer empty catch.
                            for (int i = 0; i < f.tab1Checked.size(); ++i) {
                                if (f.tab1Checked.get(i)) {
                                    couponIds.put(f.tab1Items.get(i).getCouponId());
                                }
                            }
                        } else {
                            for (int i = 0; i < f.tab1Checked.size(); ++i) {
                                final String couponId = f.tab1Items.get(i).getCouponId();
                                if (f.tab1Items.get(i).getRemainQty() > 0) {
                                    couponIds.put(couponId);
                                }
                            }
                        }
                        final Context context = f.getContext();
                        final JSONObject postData = new JSONObject();
                        // A failure while building the body is printed, and the request is still
                        // sent with whatever postData holds.
                        try {
                            postData.put("couponIds", couponIds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The result of createPostRequest goes straight to the fragment's
                        // handleResponse.
                        f.handleResponse(AppUtils.createPostRequest(context, "coupon/getSns", postData, true, null));
                    } else {
                        // Without credentials no request is made, and the bind-card page opens
                        // instead.
                        this.fragment.openBindCardPage();
                    }
                } catch (Exception ex9) {}
                break;
            }
            // Only hides the description overlay; no fragment state changes.
            case 4: {
                this.fragment.binding.descFullRelativeLayout.setVisibility(View.GONE);
                break;
            }
            // Selects top tab 1: its title takes the highlight colour and the indicator line
            // returns to margin 0. Setting tabType 1 also makes CouponRefreshListener's action 0
            // call queryCoupons.
            case 16: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    f.binding.menu1Title.setTextColor(ContextCompat.getColor(f.context, R.color.colored9a2b));
                    f.binding.menu2Title.setTextColor(ContextCompat.getColor(f.context, R.color.color797979));
                    BaseFragment.setLeftMargin(f.binding.menuSelectLineRelativeLayout, 0);
                    f.binding.myMenu1RelativeLayout.setVisibility(View.VISIBLE);
                    f.binding.myMenu2RelativeLayout.setVisibility(View.GONE);
                    f.tabType = 1;
                    f.queryCoupons();
                } catch (Exception ex3) {}
                break;
            }
            // Resets the get-all button label, reloads tab 1 and closes the dialog overlay. Unlike
            // most branches, this one has no catch.
            case 13: {
                final MyCouponNewFragment f = this.fragment;
                f.binding.myMenuBtn1.setText(f.getString(R.string.get_all));
                f.queryCoupons();
                f.binding.gotoDialogFullRelativeLayout.setVisibility(View.GONE);
                break;
            }
            // Toggles a tab-1 tag inside the filter panel. Only the checked flag and the
            // background drawable change; the list is not rebuilt here. For example, a checked tag
            // 2 becomes unchecked and gets the deselected drawable.
            case 10: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int idx = (Integer) v.getTag();
                    if (f.tab1TagChecked.get(idx)) {
                        f.tab1TagChecked.set(idx, false);
                        f.tab1TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_deselected_round_rect));
                    } else {
                        f.tab1TagChecked.set(idx, true);
                        f.tab1TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_selected_round_rect));
                    }
                } catch (Exception ex4) {}
                break;
            }
            // Same toggle, applied to tab-2 tags and their layouts.
            case 11: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int idx = (Integer) v.getTag();
                    if (f.tab2TagChecked.get(idx)) {
                        f.tab2TagChecked.set(idx, false);
                        f.tab2TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_deselected_round_rect));
                    } else {
                        f.tab2TagChecked.set(idx, true);
                        f.tab2TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_selected_round_rect));
                    }
                } catch (Exception ex5) {}
                break;
            }
            // Same toggle, applied to tab-3 tags and their layouts.
            case 12: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int idx = (Integer) v.getTag();
                    if (f.tab3TagChecked.get(idx)) {
                        f.tab3TagChecked.set(idx, false);
                        f.tab3TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_deselected_round_rect));
                    } else {
                        f.tab3TagChecked.set(idx, true);
                        f.tab3TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_selected_round_rect));
                    }
                } catch (Exception ex10) {}
                break;
            }
            // Removes one tag from the tab-3 filter, whose names come from usedTagNames and whose
            // coupons come from the usedAndExpired array.
            case 7: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int idx = (Integer) v.getTag();
                    if (f.tab3TagChecked.get(idx)) {
                        f.tab3TagChecked.set(idx, false);
                        f.tab3TagLayouts.get(idx).setBackground(f.getActivity().getDrawable(R.drawable.tag_new_deselected_round_rect));
                    }
                    if (MyCouponNewFragment.hasAnyChecked(f.usedTagNames, f.tab3TagChecked)) {
                        f.buildSelectedTagsTab3();
                        f.binding.myMenu22TagScroll.setVisibility(View.VISIBLE);
                    } else {
                        f.binding.myMenu22TagScroll.setVisibility(View.GONE);
                    }
                    if (MyCouponNewFragment.hasAnyChecked(f.usedTagNames, f.tab3TagChecked)) {
                        final CouponListUtils clu = new CouponListUtils((JSONObject) f.myCouponData.data);
                        final ArrayList<String> selectedTags3 = new ArrayList<String>();
                        for (int j = 0; j < f.usedTagNames.length(); j++) {
                            if (f.tab3TagChecked.get(j)) selectedTags3.add(f.usedTagNames.getString(j));
                        }
                        final String curSortKey = f.sortKey;
                        final int curSortDays = f.sortOrder;
                        // filterUsedByTags takes sortOrder before sortKey, the reverse of the
                        // (key, order) order that sortArray uses.
                        f.showCouponListTab3(clu.filterUsedByTags(curSortDays, curSortKey, selectedTags3));
                    } else {
                        // With no tag checked, every usedAndExpired coupon is listed, sorted only
                        // under the non-empty key and positive order rule.
                        final JSONObject jData2 = (JSONObject) f.myCouponData.data;
                        final JSONArray unUsedArr = jData2.optJSONArray("unUsed");
                        final JSONArray usedAndExpiredArr = jData2.optJSONArray("usedAndExpired");
                        final String curSortKey = f.sortKey;
                        final int curSortDays = f.sortOrder;
                        final ArrayList<CouponDetail> detailList = new ArrayList<CouponDetail>();
                        if (usedAndExpiredArr != null && usedAndExpiredArr.length() != 0) {
                            JSONArray sortedUsed = usedAndExpiredArr;
                            if (!curSortKey.equalsIgnoreCase("") && curSortDays > 0) {
                                sortedUsed = CouponListUtils.sortArray(usedAndExpiredArr, curSortKey, curSortDays);
                            }
                            for (int j = 0; j < sortedUsed.length(); j++) {
                                final JSONObject cObj = sortedUsed.optJSONObject(j);
                                if (cObj == null) continue;
                                detailList.add(new CouponDetail(cObj));
                            }
                        }
                        f.showCouponListTab3(detailList);
                    }
                } catch (Exception ex11) {}
                break;
            }
            // Hides the filter overlay without calling applyFilter or resetTagSelection.
            case 2: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    f.binding.filterFullRelativeLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Leaves resetting the tag selection to the fragment's static resetTagSelection.
            case 3: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    MyCouponNewFragment.resetTagSelection(f);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            }
            // returnedFromUseList is set before startActivity, so it is already true when
            // MyUseListActivity opens.
            case 0: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    AppUtils.returnedFromUseList = true;
                    final Intent intent = new Intent(f.context, MyUseListActivity.class);
                    f.startActivity(intent);
                } catch (Exception ex2) {}
                break;
            }
            // Selects sub-tab 21 under top tab 2: sets tabType 2, swaps the sub-tab backgrounds
            // and layouts, then reloads through queryMyCoupons.
            case 17: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    f.tabType = 2;
                    f.binding.menu21RelativeLayout.setBackground(ContextCompat.getDrawable(f.context, R.drawable.coupon_menu2_selected_round_rect));
                    f.binding.menu22RelativeLayout.setBackground(ContextCompat.getDrawable(f.context, R.drawable.coupon_menu2_unselected_round_rect));
                    f.binding.myMenu21RelativeLayout.setVisibility(View.VISIBLE);
                    f.binding.myMenu22RelativeLayout.setVisibility(View.GONE);
                    f.queryMyCoupons();
                } catch (Exception ex3) {}
                break;
            }
            // Logs the current tabType, then hands the work to the static applyFilter.
            case 9: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    AppUtils.logDebug("m_iDefType:" + f.tabType);
                    MyCouponNewFragment.applyFilter(f);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            }
            // Here the view tag holds a sort mode, not a list index, and selectSortMode receives
            // it unchanged.
            case 1: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int curSortMode = (Integer) v.getTag();
                    f.selectSortMode(curSortMode);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
            }
            // Toggles one tab-1 coupon's checkbox image and flag, then calls updateGetAllButton.
            // Its boolean result is ignored here but decides the mode in action 15.
            case 8: {
                final MyCouponNewFragment f = this.fragment;
                try {
                    final int idx = (Integer) v.getTag();
                    AppUtils.logDebug("click_i:" + idx);
                    if (f.tab1Checked.get(idx)) {
                        f.tab1CheckViews.get(idx).setImageResource(R.drawable.check_n);
                        f.tab1Checked.set(idx, false);
                    } else {
                        f.tab1CheckViews.get(idx).setImageResource(R.drawable.check_y);
                        f.tab1Checked.set(idx, true);
                    }
                    f.updateGetAllButton();
                } catch (Exception ex) {}
                break;
            }
            // Switches to top tab 2 and sub-tab 21 in one step and closes the dialog overlay. The
            // indicator line's left margin is half the screen width, rounded: 1080 gives 540, and
            // 1081 gives 541 because 540.5 rounds up.
            case 14: {
                final int uiMarginTop = Math.round(AppUtils.screenWidth / 2.0f);
                final MyCouponNewFragment f = this.fragment;
                f.binding.menu1Title.setTextColor(ContextCompat.getColor(f.context, R.color.color797979));
                f.binding.menu2Title.setTextColor(ContextCompat.getColor(f.context, R.color.colored9a2b));
                BaseFragment.setLeftMargin(f.binding.menuSelectLineRelativeLayout, uiMarginTop);
                f.binding.myMenu1RelativeLayout.setVisibility(View.GONE);
                f.binding.myMenu2RelativeLayout.setVisibility(View.VISIBLE);
                f.tabType = 2;
                f.binding.menu21RelativeLayout.setBackground(ContextCompat.getDrawable(f.context, R.drawable.coupon_menu2_selected_round_rect));
                f.binding.menu22RelativeLayout.setBackground(ContextCompat.getDrawable(f.context, R.drawable.coupon_menu2_unselected_round_rect));
                f.binding.myMenu21RelativeLayout.setVisibility(View.VISIBLE);
                f.binding.myMenu22RelativeLayout.setVisibility(View.GONE);
                f.queryMyCoupons();
                f.binding.gotoDialogFullRelativeLayout.setVisibility(View.GONE);
                break;
            }
            // Every other action shows sub-tab 22, sets tabType 3 and reloads through
            // queryMyCoupons.
            default:
                final MyCouponNewFragment f = this.fragment;
                try {
                    f.tabType = 3;
                    f.binding.menu21RelativeLayout.setBackground(ContextCompat.getDrawable(f.context, R.drawable.coupon_menu2_unselected_round_rect));
                    f.binding.menu22RelativeLayout.setBackground(ContextCompat.getDrawable(f.context, R.drawable.coupon_menu2_selected_round_rect));
                    f.binding.myMenu21RelativeLayout.setVisibility(View.GONE);
                    f.binding.myMenu22RelativeLayout.setVisibility(View.VISIBLE);
                    f.queryMyCoupons();
                } catch (Exception ex4) {}
                break;
        }
    }
}
