package com.midero.tkec.ui.home.push;

import app.base.BaseActivity;

public class PushActivity extends BaseActivity {

    // --------------------------------------------------------------------------------
    // Inherited
    // --------------------------------------------------------------------------------
    @Override
    public final void setupLayout() {
        showFragmentByName(PushFragment.class.getName());
    }
}
