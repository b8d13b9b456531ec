package com.midero.tkec.ui.my.myexchange;

import android.os.Bundle;

import app.base.BaseActivity;

public class MyExchangeActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        // The fragment starts with an empty argument bundle.
        Bundle bundle = new Bundle();
        MyExchangeFragment myExchangeFragment = new MyExchangeFragment();
        myExchangeFragment.setArguments(bundle);
        showFragment(myExchangeFragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 8192 is FLAG_SECURE, which keeps this window out of screenshots and off non-secure
        // displays.
        getWindow().setFlags(8192, 8192);
        updateScreenMetrics();
    }
}
