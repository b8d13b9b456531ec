/*
 * Displays web content in a WebView, either loaded from a URL or rendered from an HTML string, as
 * the activity's arguments select. onCreateView inflates and binds the layout, configures the
 * toolbar, the WebView clients and the settings, and then starts the load. handleBackAction reuses
 * the bound WebView to step back and forward through its history, and passes close on to the
 * hosting activity.
 */
package com.midero.tkec.ui.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BaseActivity;
import app.binding.CouponListUtils;
import app.util.AppUtils;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import ui.web.FragmentWebChromeClient;
import ui.web.FragmentWebViewClient;

public class WebContentFragment extends BaseFragment
{
    /**
     * Assigned only in onCreateView on a fresh creation; handleBackAction dereferences its
     * webView, so the view must have been built first.
     */
    public CouponListUtils binding = null;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppUtils.logDebug("onCreateView ".concat(getClass().getSimpleName()));

        // If we are being restored from a previous state (orientation change),
        // then don't recreate everything.
        if(savedInstanceState != null)
            return null;

        View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_web_content, container, false);

        // Initialize the layout
        binding = CouponListUtils.bind(view);

        // Initialize the layout for this fragment
        setupToolbar((Toolbar) binding.toolbar, 1);
        setBackTitle("");
        setLeftIconDefault();
        // The right icon carries id 2, which handleBackAction treats as close; the back title is
        // left blank.
        setRightIconFirst("", 2);

        // Initialize WebView
        ((WebView) binding.webView).setBackgroundColor(0x00000000);                             // transparent
        ((WebView) binding.webView).setWebViewClient(new FragmentWebViewClient(this, 2));
        ((WebView) binding.webView).setWebChromeClient(new FragmentWebChromeClient(this, 2));

        ((WebView) binding.webView).getSettings().setJavaScriptEnabled(true);
        ((WebView) binding.webView).getSettings().setDomStorageEnabled(true);
        ((WebView) binding.webView).getSettings().setSupportZoom(true);                        // zoom or not, default is true...
        ((WebView) binding.webView).getSettings().setBuiltInZoomControls(true);
        ((WebView) binding.webView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ((WebView) binding.webView).getSettings().setUseWideViewPort(false);
        ((WebView) binding.webView).getSettings().setLoadWithOverviewMode(false);
        ((WebView) binding.webView).getSettings().setDisplayZoomControls(false);              // hide zoom buttons

        // All WebView settings are in place before the page loads. If the fragment has no
        // arguments, nothing is loaded and no dialog is shown.
        Bundle bundle = getArguments();
        if(bundle != null) {

            String strTitle = bundle.getString("BUNDLE_KEY_TITLE", "");
            if(!TextUtils.isEmpty(strTitle)) {
                setTitle(strTitle);
            }

            // Type 0 is also what a missing key yields and selects the URL; type 1 selects HTML.
            // Any other type leaves the WebView empty, though the title is still set.
            int nContentType = bundle.getInt("BUNDLE_KEY_CONTENT_TYPE", 0);
            if(nContentType == 0) {
                // Loading WebView from a URL
                String strUrl = bundle.getString("BUNDLE_KEY_URL", "");
                if(!TextUtils.isEmpty(strUrl)) {
                    AppUtils.logDebug("open url = " + strUrl);
                    ((WebView) binding.webView).loadUrl(strUrl);
                } else {
                    // Shown when a URL load is selected but the URL is empty, such as after a
                    // launch with no extras.
                    AppUtils.showSimpleDialog(getActivity(), "no url");
                }
            } else if(nContentType == 1) {
                // Loading WebView from an HTML string
                String strHtml = bundle.getString("BUNDLE_KEY_HTML", "");
                // The HTML is loaded with no base URL and no history URL, declared as UTF-8 in
                // both the MIME type and the encoding.
                if(!TextUtils.isEmpty(strHtml)) {
                    AppUtils.logDebug("open html = " + strHtml);
                    ((WebView) binding.webView).loadDataWithBaseURL(null, strHtml, "text/html; charset=utf-8", "UTF-8", null);
                } else {
                    AppUtils.showSimpleDialog(getActivity(), "no html");
                }
            }
        }

        return view;
    }

    @Override
    public final void handleBackAction(int id)
    {
        switch(id) {
            case 3:                                             // Back
                // Steps back only when the WebView has history to return to; otherwise the press
                // is ignored.
                if(((WebView) binding.webView).canGoBack()) {
                    ((WebView) binding.webView).goBack();
                }
                break;

            case 4:                                             // Forward
                if(((WebView) binding.webView).canGoForward()) {
                    ((WebView) binding.webView).goForward();
                }
                break;

            case 2:                                             // Close
                // Close hands over to the activity's own handleBackPress, and only while
                // getActivity is non-null, meaning the fragment is still attached.
                BaseActivity mActivity = (BaseActivity) getActivity();
                if (mActivity != null){
                    mActivity.handleBackPress();
                }
                break;
        }
    }

    /**
     * Called by FragmentWebViewClient after a link started another app; the page stays as it is.
     */
    public final void onExternalIntentStarted() {
    }
}
