package com.midero.tkec.ui.home.dm;

import app.base.BaseActivity;

public class DmActivity extends BaseActivity {

    // --------------------------------------------------------------------------------
    // Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final void setupLayout() {
        showFragmentByName(DmFragment.class.getName());
    }
}
