/*
 * Hosts CouponDetailFragment: setupLayout reads the coupon ID, type and start page from the
 * launching intent's extras, falling back to an empty ID, type 1 and page 0 when extras or keys
 * are absent, and passes them under the same keys as the fragment's arguments before showing it.
 */
package com.midero.tkec.ui.coupon.coupondetail;

import android.os.Bundle;

import app.base.BaseActivity;

public class CouponDetailActivity extends BaseActivity
{
    @Override
    public final void setupLayout() {
        Bundle arguments = getIntent().getExtras();
        String couponId = "";
        int type = 1;
        int startPage = 0;
        
        if (arguments != null) {
            couponId = arguments.getString("BUNDLE_KEY_COUPONID", "");
            type = arguments.getInt("BUNDLE_KEY_TYPE", 1);
            startPage = arguments.getInt("BUNDLE_KEY_START_PAGE", 0);
        }
        
        Bundle newArgs = new Bundle();
        newArgs.putInt("BUNDLE_KEY_START_PAGE", startPage);
        newArgs.putString("BUNDLE_KEY_COUPONID", couponId);
        newArgs.putInt("BUNDLE_KEY_TYPE", type);
        
        CouponDetailFragment fragment = new CouponDetailFragment();
        fragment.setArguments(newArgs);
        showFragment(fragment);
    }
}
