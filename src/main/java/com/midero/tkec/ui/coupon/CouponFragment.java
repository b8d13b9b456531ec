/*
 * Builds and drives a coupon list screen with a tag filter bar, a swipe-to-refresh grid and a
 * progress overlay, all backed by a shared CouponAdapter. onCreateView wires the views and
 * requests "coupon/coupon". handleErrorResponse matches each reply on its request path: the coupon
 * reply fills the tag bar and adapter.allCoupons and, for a signed-in user, chains
 * "coupon/myCoupon"; "home/lastPushTime" sets the right icon. onSelectionChanged derives
 * adapter.filteredCoupons from allCoupons, while myCouponData is applied to whichever lists exist.
 * Resume, reload and onRefreshPage re-issue these requests, and onRequestEnd hides the overlay.
 */
package com.midero.tkec.ui.coupon;

import api.ApiResponse;

import binding.CardViewBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.AutoFitGridRecyclerView;
import com.midero.tkec.ui.common.CustomTagGroupView;

import request.ApiRequest;

import java.util.ArrayList;
import java.util.Iterator;

import app.binding.IncludeProgressBinding;
import app.binding.VariantHolder;

import app.json.Coupon;
import app.json.ExtraDataInfo;
import app.json.RegionItem;

import app.dispatch.Dispatcher;

import app.cardcode.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseActivity;

import widget.CouponListener;

import app.util.AppUtils;

import adapter.CouponAdapter;

public class CouponFragment extends BaseFragment implements CouponListener
{
    public CardViewBinding binding = null;
    public CouponAdapter adapter = null;
    public boolean firstResume = true;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // When restoring from saved state no view is built, so binding and adapter stay unset.
        if (savedInstanceState != null)
            return null;
        View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_coupon, container, false);
        // missingId always holds the ID currently being looked up, so if a lookup comes back null
        // the exception at the end names that resource.
        int missingId = com.tkec.kuai3c.R.id.customTagGroup;
        View child = com.bumptech.glide.c.c(view, com.tkec.kuai3c.R.id.customTagGroup);
        if (child != null)
        {
            CustomTagGroupView tagGroupView = (CustomTagGroupView) child;
            missingId = com.tkec.kuai3c.R.id.includeProgress;
            child = com.bumptech.glide.c.c(view, com.tkec.kuai3c.R.id.includeProgress);
            if (child != null)
            {
                IncludeProgressBinding includeProgressBinding = IncludeProgressBinding.bind(child);
                missingId = com.tkec.kuai3c.R.id.rvCoupon;
                child = com.bumptech.glide.c.c(view, com.tkec.kuai3c.R.id.rvCoupon);
                if (child != null)
                {
                    AutoFitGridRecyclerView gridRecyclerView = (AutoFitGridRecyclerView) child;
                    missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
                    child = com.bumptech.glide.c.c(view, com.tkec.kuai3c.R.id.swipeRefreshLayout);
                    if (child != null)
                    {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) child;
                        missingId = com.tkec.kuai3c.R.id.toolbar;
                        child = com.bumptech.glide.c.c(view, com.tkec.kuai3c.R.id.toolbar);
                        if (child != null)
                        {
                            Toolbar toolbar = (Toolbar) child;
                            RelativeLayout relativeLayout = (RelativeLayout) view;
                            // The five resolved views are bundled into one binding that every
                            // other method reads through this.binding.
                            CardViewBinding cardViewBinding = new CardViewBinding(tagGroupView, includeProgressBinding,
                                    gridRecyclerView, swipeRefreshLayout, toolbar, 10);
                            this.binding = cardViewBinding;
                            BaseActivity baseActivity = (BaseActivity) getActivity();
                            if (baseActivity != null)
                                baseActivity.setTabbarVisible(true);
                            // Left button 7 opens "memberecard"; right buttons 5 and 6 both open
                            // "push" (see onUnhandledAction).
                            setupToolbar((Toolbar) this.binding.toolbar, 1);
                            // The inherited toolbar field is read after setupToolbar and
                            // null-checked before its title image is set.
                            Toolbar toolbar2 = this.toolbar;
                            if (toolbar2 != null)
                                toolbar2.setToolbarTitleImageResID(1);
                            setLeftIconFirst("", 7);
                            // Icon 5 is the starting state; onProcOnResume and the lastPushTime
                            // reply switch between 5 and 6 depending on hasPushSettingsChanged.
                            setRightIconFirst("", 5);
                            ((SwipeRefreshLayout) this.binding.swipeRefresh).setColorSchemeResources(new int[] {com.tkec.kuai3c.R.color.Primary_02});
                            ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(new Dispatcher(26, this));
                            int cellWidth = getResources().getDimensionPixelSize(com.tkec.kuai3c.R.dimen.cell_coupon_width);
                            int cellPadding = getResources().getDimensionPixelSize(com.tkec.kuai3c.R.dimen.cell_coupon_padding);
                            // Grid column width is one cell plus its padding, e.g. a 150px cell
                            // with 10px padding gives 160px columns for the auto-fitting grid.
                            int columnWidth = cellWidth + cellPadding;
                            ((CustomTagGroupView) this.binding.tagGroup).setCallback(this);
                            ((AutoFitGridRecyclerView) this.binding.recyclerView).setColumnWidth(columnWidth);
                            // The adapter gets this fragment as its CouponListener, and its
                            // allCoupons, filteredCoupons and myCouponData fields are then filled
                            // from the replies below.
                            this.adapter = new CouponAdapter(this);
                            ((AutoFitGridRecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
                            // Passing false shows the progress overlay in place of the list until
                            // onRequestEnd.
                            loadCoupons(false);
                            JSONArray jSONArray = new JSONArray();
                            jSONArray.put("cf5b06f79ed649aa86bcbb925d6e496b");
                            return view;
                        }
                    }
                }
            }
        }
        // Reached only when one of the required child views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Resets the adapter with the view so it does not carry its state into the next onCreateView.
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        CouponAdapter couponAdapter = this.adapter;
        if (couponAdapter != null)
            couponAdapter.reset();
    }
    
    /**
     * showProgress false swaps the list for the progress overlay (first load); true keeps the
     * current list on screen while it refreshes, and onRequestEnd undoes the swap either way.
     */
    public final void loadCoupons(boolean showProgress) {
        Context context = getContext();
        if (!showProgress) {
            ((IncludeProgressBinding) binding.progressBinding).root.setVisibility(View.VISIBLE);
            ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(View.GONE);
        }
        // GET without parameters; the reply is matched on this same path in handleErrorResponse.
        ApiRequest apiRequest = AppUtils.createGetRequest(context, "coupon/coupon", null, false);
        handleResponse(apiRequest);
    }



    @Override
    public final void onSelectionChanged(ArrayList tags) {
        // Only the first selected tag is logged as an event.
        if (tags != null && tags.size() > 0) {
            String[] couponLabelTags = AppUtils.EVENT_COUPON_TAG;
            AppUtils.logEventFromTags((String) tags.get(0), couponLabelTags);
        }
        
        CouponAdapter adapter = this.adapter;

        // An empty selection clears the filter; if no filter was active there is nothing to
        // redraw, so it returns early.
        if (tags.isEmpty()) {
            // Nothing to refresh when no filter was applied
            if (adapter.filteredCoupons == null)
                return;
            adapter.filteredCoupons = null;
        } else {
            // If allCoupons is null the filter stays null too, the same as showing no filter.
            ArrayList filteredCoupons = null;
            ArrayList allCoupons = adapter.allCoupons;
            if (allCoupons != null) {
                filteredCoupons = new ArrayList();
                for (Object item : allCoupons) {
                    Coupon coupon = (Coupon) item;
                    ArrayList couponTags = coupon.getCouponTags();
                    
                    boolean containsTag = false;
                    // A coupon with no tags can never match, so it is left out of every filtered
                    // result.
                    if (couponTags != null && couponTags.size() != 0 && tags.size() != 0) {
                        for (int i = 0; i < couponTags.size(); i++) {
                            String couponTag = (String) couponTags.get(i);
                            AppUtils.logDebug("containsTag strTag:" + couponTag);
                            for (int j = 0; j < tags.size(); j++) {
                                String targetTag = (String) tags.get(j);
                                AppUtils.logDebug("containsTag strTargetTag:" + targetTag);
                                // Match is case-insensitive and any one shared tag is enough, e.g.
                                // coupon tags ["Food"] against selection ["food", "drink"] keeps
                                // the coupon.
                                if (couponTag.compareToIgnoreCase(targetTag) == 0) {
                                    containsTag = true;
                                    break;
                                }
                            }
                            if (containsTag) break;
                        }
                    }
                    if (containsTag) {
                        filteredCoupons.add(coupon);
                    }
                }
            }
            adapter.filteredCoupons = filteredCoupons;
        }
        // Reset comes before the redraw so the adapter re-reads whichever list is now active.
        adapter.reset();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRequestEnd(ApiRequest apiRequest) {
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setRefreshing(false);
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setVisibility(View.VISIBLE);
        ((IncludeProgressBinding) this.binding.progressBinding).root.setVisibility(View.GONE);
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse data) {
        // When the base class's check returns false, that result is returned as is and none of the
        // path handling below runs.
        if (!super.handleErrorResponse(data))
            return false;
        ApiRequest sent = (ApiRequest) data.request;
        String cmd = (String) sent.path;
        AppUtils.logDebug("onDataRecovery strCmd:".concat(cmd));
        
        if (cmd.compareToIgnoreCase("coupon/coupon") == 0) {
            // A failed coupon reply shows the server message and leaves the current list
            // untouched.
            if (!data.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) data.message);
                return true;
            }
            
            JSONObject json = data.getData();
            JSONArray optJSONArray = data.getData().optJSONArray("list");
            
            ArrayList strArray = new ArrayList();
            JSONArray couponTagList = json.optJSONArray("couponTagList");
            // optJSONArray gives null when "couponTagList" is absent, so the loop then throws and
            // the exception is swallowed, leaving strArray empty and the tag bar hidden.
            try {
                for (int i = 0; i < couponTagList.length(); i++) {
                    strArray.add(couponTagList.getString(i));
                }
            } catch (Exception e) {}

            if (!strArray.isEmpty()) {
                ArrayList tagItems = new ArrayList();
                Iterator it = strArray.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Each tag string is passed as both RegionItem arguments.
                    tagItems.add(new RegionItem(str, str));
                }
                ((CustomTagGroupView) binding.tagGroup).setCategories(tagItems);
                ((CustomTagGroupView) binding.tagGroup).setVisibility(View.VISIBLE);
            } else {
                ((CustomTagGroupView) binding.tagGroup).setVisibility(View.GONE);
            }
            
            CouponAdapter adapter = this.adapter;
            adapter.reset();
            ArrayList coupons;
            // A missing or empty "list" sets allCoupons to null, and entries that are not JSON
            // objects are skipped.
            if (optJSONArray != null && optJSONArray.length() != 0) {
                ArrayList arr = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject couponJson = optJSONArray.optJSONObject(i);
                    if (couponJson != null) {
                        arr.add(new Coupon(couponJson));
                    }
                }
                coupons = arr;
            } else {
                coupons = null;
            }
            adapter.allCoupons = coupons;
            // A fresh list drops any previous filter result, since it held coupons from the old
            // list.
            adapter.filteredCoupons = null;
            // Applying the last known myCouponData keeps the owned-coupon state on the new list
            // until the myCoupon reply arrives.
            CouponAdapter.applyMyCoupons(adapter.myCouponData, coupons);
            adapter.notifyDataSetChanged();
            
            // The owned-coupon request is chained only for a user with stored credentials;
            // otherwise myCouponData keeps whatever it held.
            if (UserSession.getInstance().hasCredentials()) {
                ApiRequest apiRequest = AppUtils.createGetRequest(getContext(), "coupon/myCoupon", null, false);
                handleResponse(apiRequest);
            }
        } else if (cmd.compareToIgnoreCase("coupon/myCoupon") == 0) {
            // An invalid token shows the message with clickHandler4 and skips updating the
            // adapter.
            if (data.isTokenInvalid()) {
                setShowDialog((String) data.message, this.clickHandler4);
                return true;
            }
            if (!data.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) data.message);
                return true;
            }
            
            VariantHolder vh = new VariantHolder(data.getData());
            CouponAdapter adapter = this.adapter;
            adapter.myCouponData = vh;
            // The filtered list holds the same Coupon objects taken from allCoupons; both lists
            // are passed so whichever is displayed carries the data.
            CouponAdapter.applyMyCoupons(vh, adapter.allCoupons);
            CouponAdapter.applyMyCoupons(adapter.myCouponData, adapter.filteredCoupons);
            adapter.reset();
            adapter.notifyDataSetChanged();
        } else if (cmd.compareToIgnoreCase("home/lastPushTime") == 0) {
            if (data.isSuccess()) {
                // The reply is stored on the shared VariantHolder so hasPushSettingsChanged can
                // compare it, and the result picks icon 6 over 5.
                VariantHolder.getInstance().secondary = new ExtraDataInfo(data.getData(), 9);
                if (VariantHolder.getInstance().hasPushSettingsChanged())
                    setRightIconFirst("", 6);
                else
                    setRightIconFirst("", 5);
            }
        } else if (cmd.compareToIgnoreCase("coupon/getSns") == 0) {
            if (data.isTokenInvalid()) {
                setShowDialog((String) data.message, this.clickHandler4);
                return true;
            }
            if (!data.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) data.message);
                return true;
            }
            // A successful getSns reply refreshes the coupon list in place without the overlay.
            loadCoupons(true);
        }

        return true;
    }

    @Override
    public final void onProcOnResume()
    {
        super.onProcOnResume();
        ((BaseActivity) getActivity()).setTabbarVisible(true);
        VariantHolder.getInstance().primary = this;
        if (VariantHolder.getInstance().hasPushSettingsChanged())
            setRightIconFirst("", 6);
        else
            setRightIconFirst("", 5);
        ApiRequest apiRequest = AppUtils.createGetRequest(getContext(), "home/lastPushTime", null, false);
        handleResponse(apiRequest);
        // The first resume skips the coupon reload because onCreateView already started one; each
        // later resume refreshes in place.
        if (firstResume) {
            firstResume = false;
        } else {
            AppUtils.logDebug("onProcOnResume queryCoupon ".concat(getClass().getSimpleName()));
            loadCoupons(true);
        }
    }

    @Override
    public final void onUnhandledAction(int relatedResId)
    {
        switch (relatedResId) {
            case 5:
            case 6:
                openDeepLink("push");
                break;
            case 7:
                String[] couponBarcodeTags = AppUtils.EVENT_MEMBER_BARCODE_COUPON;
                AppUtils.logEventFromTagArray(couponBarcodeTags);
                openDeepLink("memberecard");
                break;
        }
    }

    public final void reload()
    {
        ApiRequest apiRequest = AppUtils.createGetRequest(getContext(), "home/lastPushTime", null, false);
        handleResponse(apiRequest);
        loadCoupons(true);
    }

    @Override
    public final void onRefreshPage()
    {
        super.onRefreshPage();
        if (UserSession.getInstance().hasCredentials()) {
            ApiRequest apiRequest = AppUtils.createGetRequest(getContext(), "coupon/myCoupon", null, false);
            handleResponse(apiRequest);
            return;
        }
        CouponAdapter adapter = this.adapter;
        adapter.myCouponData = null;
        CouponAdapter.applyMyCoupons(null, adapter.allCoupons);
        CouponAdapter.applyMyCoupons(adapter.myCouponData, adapter.filteredCoupons);
        adapter.reset();
        adapter.notifyDataSetChanged();
    }
}
