/*
 * Opens the member e-card page by passing MemberEcardFragment's class name to showFragmentByName.
 */
package com.midero.tkec.ui.my.memberecard;

import app.base.BaseActivity;

public class MemberEcardActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        showFragmentByName(MemberEcardFragment.class.getName());
    }
}
