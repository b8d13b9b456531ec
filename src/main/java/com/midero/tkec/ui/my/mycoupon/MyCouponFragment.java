/*
 * Hosts the coupon screen: a toolbar, a tab layout tied to a ViewPager of CouponTab pages, and a
 * full-screen progress view. onCreateView builds the binding and then calls queryData, which
 * passes a GET for coupon/myCoupon to handleResponse. The overrides below react to that request's
 * start, its end and its reply. A successful reply is stored in response, and the status-1 entries
 * in its two arrays are counted to title the two tabs. The tab list is built once and only
 * retitled afterwards, and the current tab's refreshTask is then reposted.
 */
package com.midero.tkec.ui.my.mycoupon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import api.ApiResponse;
import app.binding.IncludeProgressBinding;
import app.binding.VariantHolder;
import app.binding.MyCouponBinding;
import pager.CouponTab;
import pager.PageChangeDispatcher;
import pager.TabPagerAdapter;
import app.listener.SelectListener;
import request.ApiRequest;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomTabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCouponFragment extends BaseFragment
{
	public MyCouponBinding			binding				= null;
	public TabPagerAdapter			pagerAdapter		= null;
	/**
	 * Tab type to select first, read from the arguments in onCreateView; 1 matches the tab titled
	 * with the normal count and 2 matches the account tab.
	 */
	public int						pageType			= 1;
	/**
	 * Null until the first successful coupon/myCoupon reply. While it is null, a request start
	 * shows the full-screen progress view and a failed reply shows the swipe layout again.
	 */
	public VariantHolder			response			= null;
	/**
	 * Created on the first success with two CouponTab entries, type 1 then type 2; later replies
	 * only change their titles.
	 */
	public ArrayList				tabs				= null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

		// On restore from saved state, no view is built, binding stays null and no query starts.
		if (savedInstanceState != null)
			return null;

		if (getArguments() != null)
			pageType = getArguments().getInt("BUNDLE_KEY_PAGETYPE", pageType);

		View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_my_coupon, container, false);

		// setup binding
		int missingId = com.tkec.kuai3c.R.id.includeProgress;
		// missingId moves ahead before each lookup, so if a required view is null, the exception
		// reports the id of the first one missing.
		View progressView = c.c(view, com.tkec.kuai3c.R.id.includeProgress);
		if (progressView != null)
		{
			IncludeProgressBinding includeProgress = IncludeProgressBinding.bind(progressView);
			missingId = com.tkec.kuai3c.R.id.rlContent;
			RelativeLayout rlContent = (RelativeLayout) c.c(view, com.tkec.kuai3c.R.id.rlContent);
			if (rlContent != null)
			{
				missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
				SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c.c(view, com.tkec.kuai3c.R.id.swipeRefreshLayout);
				if (swipeRefreshLayout != null)
				{
					missingId = com.tkec.kuai3c.R.id.tabPush;
					CustomTabLayout tabLayout = (CustomTabLayout) c.c(view, com.tkec.kuai3c.R.id.tabPush);
					if (tabLayout != null)
					{
						missingId = com.tkec.kuai3c.R.id.toolbar;
						Toolbar toolbar = (Toolbar) c.c(view, com.tkec.kuai3c.R.id.toolbar);
						if (toolbar != null)
						{
							missingId = com.tkec.kuai3c.R.id.vDiv;
							// vDiv must be present but is not kept in the binding.
							if (c.c(view, com.tkec.kuai3c.R.id.vDiv) != null)
							{
								missingId = com.tkec.kuai3c.R.id.vpPager;
								ViewPager viewPager = (ViewPager) c.c(view, com.tkec.kuai3c.R.id.vpPager);
								if (viewPager != null)
								{
									RelativeLayout root = (RelativeLayout) view;
									binding = new MyCouponBinding(includeProgress, rlContent, swipeRefreshLayout, tabLayout, toolbar, viewPager);

									// setup toolbar
									setupToolbar(toolbar, 1);

									// setup screen title
									setTitle(getString(com.tkec.kuai3c.R.string.my_coupon_title));

									((SwipeRefreshLayout) binding.swipeRefreshLayout).setColorSchemeResources(com.tkec.kuai3c.R.color.Primary_02);
									((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(new SelectListener(26, this));

									// setup adapter
									pagerAdapter = new TabPagerAdapter(this, getParentFragmentManager(), 0);
									((ViewPager) binding.viewPager).setAdapter(pagerAdapter);

									// setup pager
									((CustomTabLayout) binding.tabLayout).setupWithViewPager((ViewPager) binding.viewPager);
									((ViewPager) binding.viewPager).addOnPageChangeListener(new PageChangeDispatcher(0, this));

									// query the coupon data
									queryData();

									return view;
								}
							}
						}
					}
				}
			}
		}

		throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();

		// pagerAdapter stays null if onCreateView returned early or threw before creating it.
		if (pagerAdapter != null)
			pagerAdapter.removeSwitcherFragments();
	}

	// query coupon data
	public final void queryData()
	{
		// One GET fetches both coupon lists, and handleErrorResponse matches on this same path.
		ApiRequest request = AppUtils.createGetRequest(getContext(), "coupon/myCoupon", null, false);
		handleResponse(request);
	}

	/**
	 * Only the first load, before any success, swaps the content for the progress view; later
	 * reloads leave the current content visible.
	 */
	@Override
	public final void onRequestStart(ApiRequest apireq)
	{
		// show loading view
		if (response == null)
		{
			((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.VISIBLE);
			((RelativeLayout) binding.rlContent).setVisibility(View.INVISIBLE);
			((SwipeRefreshLayout) binding.swipeRefreshLayout).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clears both the progress view and the pull-to-refresh spinner, whichever of the two the
	 * request used.
	 */
	@Override
	public final void onRequestEnd(ApiRequest apireq)
	{
		// hide loading view
		((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.INVISIBLE);
		((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
	}

	@Override
	public final boolean handleErrorResponse(ApiResponse response)
	{
		// When the base class does not accept the response, false is passed back; replies for any
		// other path skip the block below and return true.
		if (!super.handleErrorResponse(response))
			return false;

		String path = (String) ((ApiRequest) response.request).path;
		if (path.compareToIgnoreCase("coupon/myCoupon") == 0)
		{
			// handle failed
			if (response.isTokenInvalid())
			{
				// An invalid token stops here, before any content is shown or counted.
				setShowDialog((String) response.message, clickHandler1);
				return true;
			}

			// handle not success
			if (!response.isSuccess())
			{
				// onRequestStart hid the swipe layout on the first load, so it is shown again
				// before the dialog; once data exists, it is left alone.
				if (this.response == null)
					((SwipeRefreshLayout) binding.swipeRefreshLayout).setVisibility(View.VISIBLE);

				AppUtils.showSimpleDialog(getContext(), (String) response.message);
				return true;
			}

			// hide swipe progress
			((SwipeRefreshLayout) binding.swipeRefreshLayout).setVisibility(View.INVISIBLE);
			((RelativeLayout) binding.rlContent).setVisibility(View.VISIBLE);

			// get the response
			this.response = new VariantHolder(response.getData());

			// get count
			int countNormal = 0;
			// Counts entries whose status is 1. A missing or null status reads as -1, and
			// non-object entries are skipped; for example, statuses [1, null, 1, 0] give
			// countNormal 2.
			JSONArray ja = (JSONArray) this.response.primary;
			if (ja != null && ja.length() != 0)
			{
				for (int i = 0; i < ja.length(); i++)
				{
					JSONObject jo = ja.optJSONObject(i);
					if (jo != null && (jo.isNull("status") ? -1 : jo.optInt("status", -1)) == 1)
						countNormal++;
				}
			}

			int countAccount = 0;
			// The secondary array is counted the same way for the account tab's title.
			ja = (JSONArray) this.response.secondary;
			if (ja != null && ja.length() != 0)
			{
				for (int i = 0; i < ja.length(); i++)
				{
					JSONObject jo = ja.optJSONObject(i);
					if (jo != null && (jo.isNull("status") ? -1 : jo.optInt("status", -1)) == 1)
						countAccount++;
				}
			}

			// prepare the tabs
			boolean tabInitMode = false;
			if (tabs == null)
			{
				// Marks the first success, so the starting tab is chosen once and later reloads
				// keep the tab the user is on.
				tabInitMode = true;
				tabs = new ArrayList();
				tabs.add(new CouponTab(this, pageType, 1, getString(com.tkec.kuai3c.R.string.my_coupon_title_normal, countNormal)));
				tabs.add(new CouponTab(this, pageType, 2, getString(com.tkec.kuai3c.R.string.my_coupon_title_account, countAccount)));
			}
			else
			{
				// The existing tab objects are kept and only their titles change;
				// notifyDataSetChanged below makes the pager show the new counts.
				for (Object o : tabs)
				{
					CouponTab tab = (CouponTab) o;
					if (tab.type == 1)
					{
						tab.title = tab.owner.getString(com.tkec.kuai3c.R.string.my_coupon_title_normal, countNormal);
					}
					else if (tab.type == 2)
					{
						tab.title = tab.owner.getString(com.tkec.kuai3c.R.string.my_coupon_title_account, countAccount);
					}
				}
			}

			// update view pager
			pagerAdapter.notifyDataSetChanged();

			// setup current tab on first time
			if (tabInitMode)
			{
				// Index of the first tab whose type equals pageType: pageType 1 gives 0 and
				// pageType 2 gives 1.
				int currentTab = 0;
				for (Object o : tabs)
				{
					if (pageType == ((CouponTab) o).type)
						break;
					currentTab++;
				}

				((ViewPager) binding.viewPager).setCurrentItem(currentTab);
			}

			// restart the task of the current tab
			if (pagerAdapter != null)
			{
				int currentItem = ((ViewPager) binding.viewPager).getCurrentItem();
				// Looks up the visible tab by the pager's current index in the host fragment's tab
				// list.
				CouponTab tab = (CouponTab) ((MyCouponFragment) pagerAdapter.host).tabs.get(currentItem);
				Handler handler = tab.owner.handler;
				// Removing the task before posting it leaves a single pending refreshTask, even if
				// several replies arrive close together.
				handler.removeCallbacks(tab.refreshTask);
				handler.post(tab.refreshTask);
				return true;
			}
		}

		return true;
	}
}
