package com.midero.tkec.ui.home.push;

import api.ApiResponse;

import models.CardViewBinding;

import app.home.list.MyPageAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;

import header.HeaderFooterAdapter;

import request.ApiRequest;

import java.util.Calendar;

import app.binding.IncludeProgressBinding;

import app.json.ExtraDataList;

import org.json.JSONObject;

import listener.SearchListener;

import app.util.AppUtils;

public class PushDeviceFragment extends BaseFragment {

    // --------------------------------------------------------------------------------
    // Properties
    // --------------------------------------------------------------------------------
    public CardViewBinding binding = null;

    public PushFragment pushFragment = null;
    public MyPageAdapter itemListener = null;
    public HeaderFooterAdapter adapter = null;
    public ExtraDataList listData = null;
    public boolean firstResume;

    public PushDeviceFragment() {
        firstResume = true;
    }

    // --------------------------------------------------------------------------------
    // Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

        if (savedInstanceState != null)
            return null;

        View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_push_device, container, false);
        int missingId = com.tkec.kuai3c.R.id.cvMntView;
        CardView cvMntView = (CardView) c.c(view, com.tkec.kuai3c.R.id.cvMntView);
        if (cvMntView != null) {
            missingId = com.tkec.kuai3c.R.id.includeProgress;
            View includeProgress = c.c(view, com.tkec.kuai3c.R.id.includeProgress);
            if (includeProgress != null) {
                IncludeProgressBinding progressBinding = IncludeProgressBinding.bind(includeProgress);
                missingId = com.tkec.kuai3c.R.id.ivNoDataOops;
                if ((ImageView) c.c(view, com.tkec.kuai3c.R.id.ivNoDataOops) != null) {
                    missingId = com.tkec.kuai3c.R.id.llNoData;
                    RelativeLayout llNoData = (RelativeLayout) c.c(view, com.tkec.kuai3c.R.id.llNoData);
                    if (llNoData != null) {
                        missingId = com.tkec.kuai3c.R.id.rvContent;
                        RecyclerView rvContent = (RecyclerView) c.c(view, com.tkec.kuai3c.R.id.rvContent);
                        if (rvContent != null) {
                            missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c.c(view,
                                    com.tkec.kuai3c.R.id.swipeRefreshLayout);
                            if (swipeRefreshLayout != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                binding = new CardViewBinding(cvMntView, progressBinding, llNoData, rvContent,
                                        swipeRefreshLayout, 13);

                                itemListener = new MyPageAdapter(this, 5);
                                adapter = new HeaderFooterAdapter(itemListener);
                                ((RecyclerView) binding.rvContent).setLayoutManager(new LinearLayoutManager(PushDeviceFragment.this.getContext()));
                                ((RecyclerView) binding.rvContent).setAdapter(adapter);

                                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setColorSchemeResources(
                                        com.tkec.kuai3c.R.color.Primary_01, com.tkec.kuai3c.R.color.Primary_02);
                                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(new SearchListener(11, this));

                                return view;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void refreshData(boolean manually) {
        // 送出取得資料要求
        if (!manually) {
            // Data already loaded: keep it
            if ((listData != null) && (listData.size() != 0))
                return;
            ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.VISIBLE);
        }
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleResponse(AppUtils.createGetRequest(getContext(), "home/push", objParams, false));
    }

    @Override
    public final void onRequestEnd(ApiRequest request) {
        ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.GONE);
        ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
    }

    // --------------------------------------------------------------------------------
    // BaseFragment Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if (!super.handleErrorResponse(response))
            return false;

        ApiRequest request = (ApiRequest) response.request;
        String strCmd = (String)request.path;
        if (strCmd.compareToIgnoreCase("home/push") == 0) {
            if (response.isTokenInvalid()) {
                setShowDialog((String)response.message, clickHandler4);
            } else if (response.isMaintenance()) {
                AppUtils.showSimpleDialog(getContext(), (String)response.message);
                ((CardView) binding.cvMntView).setVisibility(View.VISIBLE);
            } else if (!response.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String)response.message);
            } else {
                ((CardView) binding.cvMntView).setVisibility(View.GONE);
                listData = new ExtraDataList(response.getData(), 5);
                if (listData.size() == 0) {
                    ((RelativeLayout) binding.llNoData).setVisibility(View.VISIBLE);
                } else {
                    ((RelativeLayout) binding.llNoData).setVisibility(View.GONE);
                }
                itemListener.notifyDataSetChanged();
            }
        }

        return true;
    }

    // --------------------------------------------------------------------------------
    // BaseFragment Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        AppUtils.logDebug("onProcOnResume PushDeviceFragment");

        handler.sendEmptyMessageDelayed(1, 180 * 1000);
        if (firstResume) {
            firstResume = false;
        } else {
            AppUtils.logDebug("onProcOnResume queryData " + getClass().getSimpleName());
            refreshData(true);
        }
    }

    @Override
    public final void onExtraEvent() {
        AppUtils.logDebug("onReceivePushNotification queryData " + getClass().getSimpleName());
        refreshData(true);
    }

    @Override
    public final void onRefreshPage() {
        super.onRefreshPage();
        if (pushFragment != null) {
            pushFragment.lastPushTime = Calendar.getInstance();
            pushFragment.pushTimeData = null;
            pushFragment.handleResponse(AppUtils.createGetRequest(pushFragment.getContext(), "home/lastPushTime", null, false));
        }
        refreshData(false);
    }
}
