/*
 * Hosts BuyListFragment, which it shows by class name.
 */
package com.midero.tkec.ui.my.buylist;

import app.base.BaseActivity;

public class BuyListActivity extends BaseActivity {

    @Override
    public final void setupLayout() {
        showFragmentByName(BuyListFragment.class.getName());
    }
}
