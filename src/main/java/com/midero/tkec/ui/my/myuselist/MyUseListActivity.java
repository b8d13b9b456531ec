/*
 * Hosts a MyUseListFragment, given an empty arguments bundle, and refreshes the screen metrics
 * once the activity is created.
 */
package com.midero.tkec.ui.my.myuselist;

import android.os.Bundle;

import app.base.BaseActivity;

public class MyUseListActivity extends BaseActivity {

    @Override
    public final void setupLayout() {
        Bundle bundle =new Bundle();
        MyUseListFragment myUseListFragment = new MyUseListFragment();
        myUseListFragment.setArguments(bundle);
        showFragment(myUseListFragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateScreenMetrics();
    }
}
