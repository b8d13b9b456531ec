/*
 * Shows the member's pet cards in a vertical list, loaded from the "member/getPetCards" endpoint.
 * onCreateView builds the views, sets up the adapter and sends the first request.
 * handleErrorResponse takes replies for that path: it either fills the adapter from the reply's
 * "list" array or shows the no-data layout. onProcOnResume sends the same request again on every
 * resume after the first, so the list refreshes when the user comes back. The binding and adapter
 * fields set in onCreateView are what the response handler updates.
 */
package com.midero.tkec.ui.my.petcard;

import api.ApiResponse;

import app.home.list.MultiTypeAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.tkec.kuai3c.R;

import request.ApiRequest;

import app.binding.VariantHolder;

import app.json.ExtraDataList;

import org.json.JSONObject;

import app.util.AppUtils;

public class PetCardFragment extends BaseFragment {
    /**
     * Holds the no-data layout as primary and the RecyclerView as secondary, which is how the
     * casts below read it; it is assigned only in onCreateView.
     */
    public VariantHolder binding;
    public MultiTypeAdapter adapter = null;
    /**
     * Lets onProcOnResume skip the resume that directly follows onCreateView, because that
     * method's own request already loads the list.
     */
    public boolean isFirstResume = true;

    // 在Fragment中實現Fragment視圖
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // When saved state exists, no view is built and null is returned, so binding and adapter
        // stay unset.
        if (savedInstanceState != null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.fragment_pet_card, container, false);
        int resId;
        resId = R.id.btnBack;
        // Each looked-up view must be present in the inflated layout; a missing one throws
        // NullPointerException naming its resource ID.
        Button btnBack = (Button) c.c(rootView, resId);
        if (btnBack == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        }
        resId = R.id.imgPetCardHead;
        ImageView imgPetCardHead = (ImageView) c.c(rootView, resId);
        if (imgPetCardHead == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        }
        resId = R.id.llNoData;
        LinearLayout llNoData = (LinearLayout) c.c(rootView, resId);
        if (llNoData == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        }
        resId = R.id.rvContent;
        RecyclerView rvContent = (RecyclerView) c.c(rootView, resId);
        if (rvContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        }
        resId = R.id.viewBg1;
        View viewBg1 = c.c(rootView, resId);
        if (viewBg1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        }

        resId = R.id.viewBg2;
        View viewBg2 = c.c(rootView, resId);
        if (viewBg2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        }

        this.binding = new VariantHolder(btnBack, llNoData, rvContent);
        btnBack.setOnClickListener(v -> finishActivity());
        // The adapter starts with no items; the list gets content only when a successful reply
        // replaces adapter.items.
        this.adapter = new MultiTypeAdapter(this, 1);
        ((RecyclerView) this.binding.secondary).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) this.binding.secondary).setAdapter(this.adapter);

        // First load; handleErrorResponse below reacts to replies whose request path matches this
        // string.
        handleResponse(AppUtils.createGetRequest(getContext(), "member/getPetCards", null, false));
        return rootView;
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        // If the base class returns false, the reply is left alone and false is passed on;
        // otherwise this method returns true whether or not the path matched.
        if (!super.handleErrorResponse(response)) {
            return false;
        }

        // The path check ignores case, and only replies to the pet-card request change this
        // screen.
        if (((String) ((ApiRequest) response.request).path).compareToIgnoreCase("member/getPetCards") == 0) {
            // On success the no-data layout is hidden even if the list turns out empty or absent.
            if (response.isSuccess()) {
                ((LinearLayout) this.binding.primary).setVisibility(View.GONE);
                if (null != this.adapter) {
                    JSONObject responseData = response.getData();
                    // optJSONArray yields null when "list" is missing or is not an array; null
                    // response data has the same effect, so the adapter can receive a list whose
                    // array is null.
                    ExtraDataList listData = new ExtraDataList(4);
                    listData.array = null;
                    if (responseData != null) {
                        listData.array = responseData.optJSONArray("list");
                    }
                    this.adapter.items = listData;
                    this.adapter.notifyDataSetChanged();
                }
            } else if (response.isNetworkError()) {
                // A network error shows the reply's message in a dialog and then shows the no-data
                // layout; any other failure shows that layout without a dialog.
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
                ((LinearLayout) this.binding.primary).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) this.binding.primary).setVisibility(View.VISIBLE);
            }
        }

        return true;
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();

        if (this.isFirstResume) {
            this.isFirstResume = false;
            return;
        }

        AppUtils.logDebug("onProcOnResume queryData2 " + getClass().getSimpleName());

        // Later resumes, for example after returning from another screen, fetch again and replace
        // the whole item list.
        handleResponse(AppUtils.createGetRequest(getContext(), "member/getPetCards", null, false));
    }
}
