package com.midero.tkec.ui.home.push;

import api.ApiResponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomTabLayout;

import pager.PageChangeDispatcher;
import pager.TabPagerAdapter;

import request.ApiRequest;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.VariantHolder;

import app.json.ExtraDataInfo;

import app.util.AppUtils;

import app.cardcode.UserSession;

import app.cardcode.CommonDataManager;

import push.PushPageInfo;

/**
 * Push 訊息主畫面
 */
public class PushFragment extends BaseFragment {

    // --------------------------------------------------------------------------------
    // Properties
    // --------------------------------------------------------------------------------
    public VariantHolder binding = null;
    public TabPagerAdapter pagerAdapter = null;
    public final ArrayList tabs = new ArrayList<PushPageInfo>();

    public Calendar lastPushTime = null;
    public ExtraDataInfo pushTimeData = null;

    public ImageView devicePushDot = null;
    public ImageView accountPushDot = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

        if (savedInstanceState != null)
            return null;

        View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_push, container, false);
        int missingId = com.tkec.kuai3c.R.id.tabPush;
        CustomTabLayout tabPush = (CustomTabLayout) c.c(view, com.tkec.kuai3c.R.id.tabPush);
        if (tabPush != null) {
            missingId = com.tkec.kuai3c.R.id.toolbar;
            Toolbar toolbar = (Toolbar) c.c(view, com.tkec.kuai3c.R.id.toolbar);
            if (toolbar != null) {
                missingId = com.tkec.kuai3c.R.id.vDiv;
                if (c.c(view, com.tkec.kuai3c.R.id.vDiv) != null) {
                    missingId = com.tkec.kuai3c.R.id.vpPush;
                    ViewPager vpPush = (ViewPager) c.c(view, com.tkec.kuai3c.R.id.vpPush);
                    if (vpPush != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        binding = new VariantHolder(tabPush, toolbar, vpPush, 1);
                        setupToolbar(toolbar, 1);
                        setTitle(getString(com.tkec.kuai3c.R.string.push_title));

                        tabs.clear();
                        String strTitle1 = getString(com.tkec.kuai3c.R.string.push_title_device);
                        tabs.add(new PushPageInfo(this, 1, strTitle1));
                        String strTitle2 = getString(com.tkec.kuai3c.R.string.push_title_account);
                        tabs.add(new PushPageInfo(this, 2, strTitle2));
                        pagerAdapter = new TabPagerAdapter(this, getParentFragmentManager(), 1);
                        ((ViewPager) binding.secondary).setAdapter(pagerAdapter);

                        ((CustomTabLayout) binding.primary).setupWithViewPager((ViewPager) binding.secondary);
                        ((ViewPager) binding.secondary).addOnPageChangeListener(new PageChangeDispatcher(3, this));

                        devicePushDot = (ImageView) ((CustomTabLayout) binding.primary).getTabAt(0).setCustomView(com.tkec.kuai3c.R.layout.view_push_tab).getCustomView().findViewById(com.tkec.kuai3c.R.id.ivDot);
                        accountPushDot = (ImageView) ((CustomTabLayout) binding.primary).getTabAt(1).setCustomView(com.tkec.kuai3c.R.layout.view_push_tab).getCustomView().findViewById(com.tkec.kuai3c.R.id.ivDot);
                        lastPushTime = Calendar.getInstance();
                        handleResponse(AppUtils.createGetRequest(getContext(), "home/lastPushTime", null, false));

                        return view;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // --------------------------------------------------------------------------------
    // Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final void onDetach() {
        super.onDetach();

        if (pagerAdapter != null)
            pagerAdapter.removeSwitcherFragments();
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if (!super.handleErrorResponse(response))
            return false;

        ApiRequest request = (ApiRequest) response.request;
        String strCmd = (String)request.path;
        if ((strCmd.compareToIgnoreCase("home/lastPushTime") == 0) && response.isSuccess()) {
            ExtraDataInfo info = new ExtraDataInfo(response.getData(), 9);
            int i = ((ViewPager) binding.secondary).getCurrentItem();
            PushPageInfo tabInfo = (PushPageInfo)tabs.get(i);
            if (tabInfo.type == 1) {
                UserSession.getInstance();
                String strLastTime = info.getLastTime();
                CommonDataManager.getInstance().put("SPKEY_PUSH_LAST_TIME", strLastTime);
                devicePushDot.setVisibility(View.INVISIBLE);
            } else {
                String strLastTime = info.getLastTime();
                UserSession.getInstance();
                String strPushLastTime = CommonDataManager.getInstance().get("SPKEY_PUSH_LAST_TIME");
                if (strLastTime.compareToIgnoreCase(strPushLastTime == null ? "" : strPushLastTime) != 0) {
                    Calendar timeLastTime = AppUtils.parseDate(strLastTime, 9);
                    if ((timeLastTime != null) && lastPushTime.compareTo(timeLastTime) == 1)
                        devicePushDot.setVisibility(View.VISIBLE);
                    else
                        devicePushDot.setVisibility(View.INVISIBLE);
                } else {
                    devicePushDot.setVisibility(View.INVISIBLE);
                }
            }
            if (tabInfo.type == 2) {
                UserSession.getInstance();
                String strLastTime = info.getLastExclvTime();
                CommonDataManager.getInstance().put("SPKEY_PUSH_LAST_EXCLV_TIME", strLastTime);
                accountPushDot.setVisibility(View.INVISIBLE);
            } else {
                String strLastTime = info.getLastExclvTime();
                UserSession.getInstance();
                String strPushMntLastTime = CommonDataManager.getInstance().get("SPKEY_PUSH_LAST_EXCLV_TIME");
                if (strLastTime.compareToIgnoreCase(strPushMntLastTime != null ? strPushMntLastTime : "") != 0) {
                    Calendar timeLastTime = AppUtils.parseDate(strLastTime, 9);
                    if ((timeLastTime != null) && lastPushTime.compareTo(timeLastTime) == 1)
                        accountPushDot.setVisibility(View.VISIBLE);
                    else
                        accountPushDot.setVisibility(View.INVISIBLE);
                } else {
                    accountPushDot.setVisibility(View.INVISIBLE);
                }
            }
            pushTimeData = info;
        }

        return true;
    }

    // --------------------------------------------------------------------------------
    // BaseFragment Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        AppUtils.logDebug("onProcOnResume PushFragment");

        requireContext();
        VariantHolder.getInstance().primary = this;
    }

    @Override
    public final void onExtraEvent() {
        AppUtils.logDebug("onReceivePushNotification queryData " + getClass().getSimpleName());

        if ((tabs == null) || (tabs.size() < 2))
            return;
        PushDeviceFragment pushDeviceFragment = (PushDeviceFragment)((PushPageInfo)tabs.get(0)).fragment;
        if (pushDeviceFragment.isAdded()) {
            pushDeviceFragment.refreshData(true);
        }
        PushAccountFragment pushAccountFragment = (PushAccountFragment)((PushPageInfo)tabs.get(1)).fragment;
        if (pushAccountFragment.isAdded()) {
            pushAccountFragment.refreshData(true);
        }
    }
}
