package com.midero.tkec.ui.home.push;

import api.ApiResponse;

import app.home.list.MyPageAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import holders.TkMoneyBinding;

import app.binding.IncludeProgressBinding;

import app.json.ExtraDataList;

import org.json.JSONObject;

import listener.SearchListener;

import app.util.AppUtils;

import app.cardcode.UserSession;

public class PushAccountFragment extends BaseFragment {

    public TkMoneyBinding binding = null;

    public PushFragment pushFragment = null;
    public MyPageAdapter itemListener = null;
    public HeaderFooterAdapter adapter = null;
    public ExtraDataList listData = null;
    public boolean firstResume;

    public PushAccountFragment() {
        firstResume = true;
    }

    // --------------------------------------------------------------------------------
    // Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

        if (savedInstanceState != null) return null;

        View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_push_account, container, false);
        int missingId = com.tkec.kuai3c.R.id.btnBind;
        Button btnBind = (Button) c.c(view, com.tkec.kuai3c.R.id.btnBind);
        if (btnBind != null) {
            missingId = com.tkec.kuai3c.R.id.btnHome;
            Button btnHome = (Button) c.c(view, com.tkec.kuai3c.R.id.btnHome);
            if (btnHome != null) {
                missingId = com.tkec.kuai3c.R.id.cvMntView;
                CardView cvMntView = (CardView) c.c(view, com.tkec.kuai3c.R.id.cvMntView);
                if (cvMntView != null) {
                    missingId = com.tkec.kuai3c.R.id.includeProgress;
                    View includeProgress = c.c(view, com.tkec.kuai3c.R.id.includeProgress);
                    if (includeProgress != null) {
                        IncludeProgressBinding progressBinding = IncludeProgressBinding.bind(includeProgress);
                        missingId = com.tkec.kuai3c.R.id.ivNoDataOops;
                        if ((ImageView) c.c(view, com.tkec.kuai3c.R.id.ivNoDataOops) != null) {
                            missingId = com.tkec.kuai3c.R.id.llLogin;
                            LinearLayout llLogin = (LinearLayout) c.c(view, com.tkec.kuai3c.R.id.llLogin);
                            if (llLogin != null) {
                                missingId = com.tkec.kuai3c.R.id.llNoData;
                                RelativeLayout llNoData = (RelativeLayout) c.c(view, com.tkec.kuai3c.R.id.llNoData);
                                if (llNoData != null) {
                                    missingId = com.tkec.kuai3c.R.id.rlContent;
                                    RelativeLayout rlContent = (RelativeLayout) c.c(view, com.tkec.kuai3c.R.id.rlContent);
                                    if (rlContent != null) {
                                        missingId = com.tkec.kuai3c.R.id.rvContent;
                                        RecyclerView rvContent = (RecyclerView) c.c(view, com.tkec.kuai3c.R.id.rvContent);
                                        if (rvContent != null) {
                                            missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c.c(view,
                                                    com.tkec.kuai3c.R.id.swipeRefreshLayout);
                                            if (swipeRefreshLayout != null) {
                                                RelativeLayout root = (RelativeLayout) view;
                                                binding = new TkMoneyBinding(btnBind, btnHome, cvMntView, progressBinding,
                                                        llLogin, llNoData, rlContent, rvContent, swipeRefreshLayout);

                                                itemListener = new MyPageAdapter(this, 4);
                                                adapter = new HeaderFooterAdapter(itemListener);
                                                ((RecyclerView) binding.rvContent).setLayoutManager(new LinearLayoutManager(PushAccountFragment.this.getContext()));
                                                ((RecyclerView) binding.rvContent).setAdapter(adapter);

                                                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setColorSchemeResources(
                                                        com.tkec.kuai3c.R.color.Primary_01, com.tkec.kuai3c.R.color.Primary_02);
                                                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(new SearchListener(10, this));

                                                ((Button) binding.btnBind).setOnClickListener(this);
                                                ((Button) binding.btnHome).setOnClickListener(this);

                                                return view;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void refreshData(boolean manually) {
        if (UserSession.getInstance().hasCredentials()) {
            ((LinearLayout) binding.llLogin).setVisibility(View.GONE);
            ((RelativeLayout) binding.rlContent).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) binding.llLogin).setVisibility(View.VISIBLE);
            ((RelativeLayout) binding.rlContent).setVisibility(View.GONE);
        }

        // 送出取得資料要求
        if (UserSession.getInstance().hasCredentials()) {
            if (!manually) {
                // Data already loaded: keep it
                if (listData != null && listData.size() != 0)
                    return;
                ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.VISIBLE);
            }
            JSONObject objParams = new JSONObject();
            try {
                objParams.put("type", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleResponse(AppUtils.createGetRequest(getContext(), "home/push", objParams, false));
        }
    }

    @Override
    public final void onRequestEnd(ApiRequest request) {
        ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.GONE);
        ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
    }

    // --------------------------------------------------------------------------------
    // View.OnClickListener Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case com.tkec.kuai3c.R.id.btnBind:
                openBindCardPage();
                break;
            case com.tkec.kuai3c.R.id.btnHome:
                openDeepLink("home");
                break;
        }
    }

    // --------------------------------------------------------------------------------
    // BaseFragment Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        AppUtils.logDebug("onDataRecovery-responseData1:"+response);
        if (!super.handleErrorResponse(response))
            return false;

        ApiRequest request = (ApiRequest) response.request;
        String strCmd = (String)request.path;
        AppUtils.logDebug("onDataRecovery-strCmd2:"+strCmd);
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
        AppUtils.logDebug("onProcOnResume PushAccountFragment");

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
