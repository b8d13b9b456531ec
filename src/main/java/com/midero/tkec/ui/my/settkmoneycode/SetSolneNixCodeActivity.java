/*
 * Opens the SolneNix code screen: it copies the entry name and action type from the starting
 * intent into the arguments of SetSolneNixCodeFragment and shows that fragment.
 */
package com.midero.tkec.ui.my.settkmoneycode;

import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;

public class SetSolneNixCodeActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        final Intent intent = getIntent();
        String stringExtra = "";
        // -1 marks the action type as unspecified, and the fragment then decides it from the
        // session; without intent extras, the fragment still gets both keys with these defaults.
        int intExtra = -1;

        Bundle intentExtras = intent.getExtras();
        if (null != intentExtras) {
            stringExtra = intentExtras.getString("BUNDLE_KEY_ENTRY_NAME", "");
            intExtra = intentExtras.getInt("BUNDLE_KEY_ACT_TYPE", -1);
        }
        Bundle extras = new Bundle();
        extras.putString("BUNDLE_KEY_ENTRY_NAME", stringExtra);
        extras.putInt("BUNDLE_KEY_ACT_TYPE", intExtra);
        SetSolneNixCodeFragment setSolneNixCodeFragment = new SetSolneNixCodeFragment();
        setSolneNixCodeFragment.setArguments(extras);
        showFragment(setSolneNixCodeFragment);
    }
}
