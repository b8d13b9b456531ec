/*
 * Hosts a single WebContentFragment. setupLayout copies the content type, URL, HTML and title
 * extras from the launching intent into new fragment arguments, then shows the fragment. onCreate
 * slides the screen up on entry, and finish slides it down on exit.
 */
package com.midero.tkec.ui.webview;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseActivity;

public class WebContentActivity extends BaseActivity
{

    @Override
    public final void setupLayout()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras these defaults give type 0 and no URL, which the fragment answers with a
        // "no url" dialog.
        int nContentType = 0;
        String strUrl = "";
        String strHtml = "";
        String strTitle = "";
        if(bundle != null) {
            nContentType = bundle.getInt("BUNDLE_KEY_CONTENT_TYPE", 0);
            strUrl = bundle.getString("BUNDLE_KEY_URL", "");
            strHtml = bundle.getString("BUNDLE_KEY_HTML", "");
            strTitle = bundle.getString("BUNDLE_KEY_TITLE", "");
        }

        Bundle bundleParams = new Bundle();
        bundleParams.putInt("BUNDLE_KEY_CONTENT_TYPE", nContentType);
        // Only non-empty strings are put; a key left absent reads back as empty in the fragment.
        if(!TextUtils.isEmpty(strUrl)) {
            bundleParams.putString("BUNDLE_KEY_URL", strUrl);
        }
        if(!TextUtils.isEmpty(strHtml)) {
            bundleParams.putString("BUNDLE_KEY_HTML", strHtml);
        }
        if(!TextUtils.isEmpty(strTitle)) {
            bundleParams.putString("BUNDLE_KEY_TITLE", strTitle);
        }

        WebContentFragment fragment = new WebContentFragment();
        fragment.setArguments(bundleParams);
        showFragment(fragment);
    }

    @Override
    public final void finish()
    {
        super.finish();
        overridePendingTransition(0, com.tkec.kuai3c.R.anim.slide_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.tkec.kuai3c.R.anim.slide_up, 0);
    }

}
