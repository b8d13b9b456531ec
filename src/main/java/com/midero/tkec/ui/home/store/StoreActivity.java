/*
 * Store screen host that opens StoreMapFragment by class name on layout setup.
 */
package com.midero.tkec.ui.home.store;

import app.base.BaseActivity;

public class StoreActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        showFragmentByName(StoreMapFragment.class.getName());
    }
}
