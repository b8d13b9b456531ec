/*
 * Builds its screen by handing PetCardFragment's class name to showFragmentByName.
 */
package com.midero.tkec.ui.my.petcard;

import app.base.BaseActivity;

public class PetCardActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        showFragmentByName(PetCardFragment.class.getName());
    }
}
