/*
 * Builds one page of the coupon pager: a pull-to-refresh list whose adapter is created with the
 * argument 1, where MyCouponNormal uses 2. The page loads no data itself. After the first resume,
 * and on onExtraEvent, it asks the parent MyCouponFragment, held in couponFragment, to query
 * coupon/myCoupon again, which refreshes both tabs together. Each resume also stores this fragment
 * in the shared VariantHolder instance and schedules message 1 on the inherited handler.
 */
package com.midero.tkec.ui.my.mycoupon;

import app.home.list.MyPageAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.ListBinding;
import app.binding.VariantHolder;
import app.listener.SelectListener;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;

import java.util.ArrayList;

public class MyCouponAccount extends BaseFragment
{
	public ListBinding				binding			= null;
	public MyCouponFragment			couponFragment	= null;
	public MyPageAdapter			adapter			= null;
	public ArrayList				items			= null;
	public ArrayList				pageItems		= null;
	/**
	 * Starts true, so the first onProcOnResume only schedules the timer and skips the reload.
	 */
	public boolean					firstResume		= true;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

		// When restored from saved state, no view is built and binding stays null.
		if (savedInstanceState != null)
			return null;

		View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_my_coupon_account, container, false);

		// setup binding
		int missingId = com.tkec.kuai3c.R.id.rvContent;
		// missingId is set before each lookup, so if a required view comes back null, the
		// exception names that view's resource id.
		RecyclerView recyclerView = (RecyclerView) c.c(view, com.tkec.kuai3c.R.id.rvContent);
		if (recyclerView != null)
		{
			missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
			SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c.c(view, com.tkec.kuai3c.R.id.swipeRefreshLayout);
			if (swipeRefreshLayout != null)
			{
				RelativeLayout root = (RelativeLayout) view;
				binding = new ListBinding(recyclerView, swipeRefreshLayout);
				binding.swipeRefreshLayout.setColorSchemeResources(com.tkec.kuai3c.R.color.Primary_02);
				binding.swipeRefreshLayout.setOnRefreshListener(new SelectListener(25, this));

				// setup adapter
				adapter = new MyPageAdapter(this, 1);
				binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				binding.recyclerView.setAdapter(adapter);

				return view;
			}
		}

		throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
	}

	@Override
	public final void onProcOnResume()
	{
		super.onProcOnResume();
		requireActivity();
		// Overwrites the singleton's primary slot, so it holds whichever fragment resumed last.
		VariantHolder.getInstance().primary = this;

		// setup timer (3 mins)
		handler.sendEmptyMessageDelayed(1, 3 * 60 * 1000);

		// process the first resume
		if (firstResume)
		{
			firstResume = false;
			return;
		}

		AppUtils.logDebug("onProcOnResume queryData " + getClass().getSimpleName());
		// Reloads both tabs through the parent, so couponFragment must be set before a second
		// resume.
		couponFragment.queryData();
	}

	@Override
	public final void onExtraEvent()
	{
		AppUtils.logDebug("onReceivePushNotification queryData " + getClass().getSimpleName());
		// This is the same reload as a later resume but has no firstResume check, so
		// couponFragment must already be assigned here too.
		couponFragment.queryData();
	}
}
