/*
 * Hosts a MyExchangeFragment, with an empty arguments bundle, in a window flagged secure, then
 * refreshes the screen metrics.
 */
package com.midero.tkec.ui.my.myexchange;

import android.view.WindowManager;
import android.os.Bundle;

import app.base.BaseActivity;

public class MyExchangeActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        // The bundle stays empty; the fragment reads no arguments of its own.
        Bundle bundle = new Bundle();
        MyExchangeFragment myExchangeFragment = new MyExchangeFragment();
        myExchangeFragment.setArguments(bundle);
        showFragment(myExchangeFragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        updateScreenMetrics();
    }
}
