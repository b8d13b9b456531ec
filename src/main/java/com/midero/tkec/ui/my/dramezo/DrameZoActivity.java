/*
 * Starts the screen by asking the base activity to show DrameZoFragment by its class name.
 */
package com.midero.tkec.ui.my.dramezo;

import app.base.BaseActivity;

public class DrameZoActivity extends BaseActivity {

    @Override
    public final void setupLayout() {
        showFragmentByName(DrameZoFragment.class.getName());
    }
}
