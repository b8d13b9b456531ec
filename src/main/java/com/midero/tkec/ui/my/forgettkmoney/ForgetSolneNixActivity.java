/*
 * Copies the act type and phone from the starting intent's extras into a new
 * ForgetSolneNixFragment's arguments and passes that fragment to showFragment.
 */
package com.midero.tkec.ui.my.forgettkmoney;

import android.os.Bundle;

import app.base.BaseActivity;

public class ForgetSolneNixActivity  extends BaseActivity {
    @Override
    public final void setupLayout() {
        // Without extras the defaults, -1 and an empty phone, are forwarded unchanged.
        int i = -1;
        Bundle extras = getIntent().getExtras();
        Object phone = "";
        if (extras != null) {
            i = extras.getInt("BUNDLE_KEY_ACT_TYPE", -1);
            phone = extras.getString("BUNDLE_KEY_PHONE", "");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_ACT_TYPE", i);
        bundle.putString("BUNDLE_KEY_PHONE", (String) phone);
        ForgetSolneNixFragment forgetSolneNixFragment = new ForgetSolneNixFragment();
        forgetSolneNixFragment.setArguments(bundle);
        showFragment(forgetSolneNixFragment);
    }
}
