package com.midero.tkec.ui.my.solnenix;

import app.base.BaseActivity;

public class SolneNixActivity extends BaseActivity {

    @Override
    public final void setupLayout() {
        // The activity only hosts SolneNixFragment, shown by its class name.
        showFragmentByName(SolneNixFragment.class.getName());
    }
}
