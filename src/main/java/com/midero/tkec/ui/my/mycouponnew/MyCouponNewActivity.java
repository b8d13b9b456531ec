/*
 * Hosts a MyCouponNewFragment and passes it the page type taken from the launching intent. On
 * creation it refreshes the screen metrics and slides the screen in from below.
 */
package com.midero.tkec.ui.my.mycouponnew;

import android.os.Bundle;

import app.base.BaseActivity;

public class MyCouponNewActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        Bundle bundle = getIntent().getExtras();
        // The page type defaults to 1 when the intent has no extras and also when the extras lack
        // the key.
        int pageType = 1;
        if (bundle != null) {
            pageType = bundle.getInt("BUNDLE_KEY_PAGETYPE", 1);
        }
        // A fresh bundle carries only the page type to the fragment, so other intent extras are
        // not passed on.
        bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_PAGETYPE", pageType);
        MyCouponNewFragment myCouponNewFragment = new MyCouponNewFragment();
        myCouponNewFragment.setArguments(bundle);
        showFragment(myCouponNewFragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateScreenMetrics();
        // The second argument, 0, gives the screen being left no exit animation.
        overridePendingTransition(com.tkec.kuai3c.R.anim.slide_up, 0);
    }
}
