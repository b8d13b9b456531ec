/*
 * Shows the shop page in a WebView. onCreateView checks four required views, sets up the toolbar
 * with an empty back title and a right icon, and configures the WebView for JavaScript, DOM
 * storage and zoom. It then applies the title and loads the URL passed in the arguments.
 * handleBackAction maps toolbar action ids to the activity's back handling or to WebView history
 * steps.
 */
package com.midero.tkec.ui.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.base.BaseActivity;

import app.binding.VariantHolder;

import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;

import ui.web.FragmentWebChromeClient;
import ui.web.FragmentWebViewClient;

public class ShopFragment extends BaseFragment
{
	/**
	 * Its secondary slot holds the WebView that handleBackAction uses; it is null until
	 * onCreateView finishes.
	 */
	public VariantHolder viewHolder = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		AppUtils.logDebug("onCreateView ".concat(this.getClass().getSimpleName()));

		// A restored fragment gets no view, and viewHolder stays null.
		if (savedInstanceState != null)
		{
			return null;
		}

		View fragmentView = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_shop, container, false);

		// Look up the required child views; the id of the first missing one is reported
		int missingId = com.tkec.kuai3c.R.id.progressBar;
		ProgressBar progressBar = (ProgressBar) c.c(fragmentView, com.tkec.kuai3c.R.id.progressBar);
		if (progressBar != null) {
			missingId = com.tkec.kuai3c.R.id.rlContent;
			// The content layout is only checked for presence, not kept.
			if ((RelativeLayout) c.c(fragmentView, com.tkec.kuai3c.R.id.rlContent) != null) {
				missingId = com.tkec.kuai3c.R.id.toolbar;
				Toolbar toolbar = (Toolbar) c.c(fragmentView, com.tkec.kuai3c.R.id.toolbar);
				if (toolbar != null) {
					missingId = com.tkec.kuai3c.R.id.wvContent;
					WebView webView = (WebView) c.c(fragmentView, com.tkec.kuai3c.R.id.wvContent);
					if (webView != null) {
						RelativeLayout rootLayout = (RelativeLayout) fragmentView;
						// Every later WebView access goes through viewHolder.secondary.
						viewHolder = new VariantHolder(progressBar, toolbar, webView, 2);

						setupToolbar(toolbar, 1);
						setBackTitle("");
						setLeftIconDefault();
						// Id 2 is the value handleBackAction treats as a back press.
						setRightIconFirst("", 2);

						((WebView) viewHolder.secondary).setBackgroundColor(0);
						((WebView) viewHolder.secondary).setWebViewClient(new FragmentWebViewClient(this, 0));
						((WebView) viewHolder.secondary).setWebChromeClient(new FragmentWebChromeClient(this, 0));
						((WebView) viewHolder.secondary).getSettings().setJavaScriptEnabled(true);
						((WebView) viewHolder.secondary).getSettings().setDomStorageEnabled(true);
						((WebView) viewHolder.secondary).getSettings().setSupportZoom(true);
						((WebView) viewHolder.secondary).getSettings().setBuiltInZoomControls(true);
						((WebView) viewHolder.secondary).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
						((WebView) viewHolder.secondary).getSettings().setUseWideViewPort(false);
						((WebView) viewHolder.secondary).getSettings().setLoadWithOverviewMode(false);
						((WebView) viewHolder.secondary).getSettings().setDisplayZoomControls(false);

						// Without arguments, no title is set and nothing is loaded.
						if (getArguments() != null) {
							String title = getArguments().getString("BUNDLE_KEY_TITLE", "");
							if (!TextUtils.isEmpty(title)) {
								setTitle(title);
							}

							// An empty URL leaves the WebView blank, which is what happens when
							// ShopActivity found no shop URL.
							String url = getArguments().getString("BUNDLE_KEY_URL", "");
							if (!TextUtils.isEmpty(url)) {
								AppUtils.logDebug("open url = " + url);
								((WebView) viewHolder.secondary).loadUrl(url);
							}
						}

						return fragmentView;
					}
				}
			}
		}
		String message = "Missing required view with ID: ".concat(fragmentView.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}

	/**
	 * Id 2 closes the screen through the activity's back handling, 3 and 4 step the WebView
	 * history, and any other id, such as 1, does nothing.
	 */
	@Override
	public final void handleBackAction(int id) {
		switch (id) {
			case 2:
				// A detached fragment has no activity, so the press is dropped.
				if (getActivity() != null) {
					((BaseActivity) getActivity()).handleBackPress();
				}
				break;
			case 3:
				// On the first page there is no history, so id 3 does nothing rather than leaving
				// the screen.
				if(((WebView) viewHolder.secondary).canGoBack()) {
					((WebView) viewHolder.secondary).goBack();
				}
				break;
			case 4:
				// Moves forward only after an earlier goBack.
				if(((WebView) viewHolder.secondary).canGoForward()) {
					((WebView) viewHolder.secondary).goForward();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Called by FragmentWebViewClient after a link started another app; the page stays as it is.
	 */
	public final void onExternalIntentStarted() {
	}
}
