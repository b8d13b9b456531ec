/*
 * Reads the optional BUNDLE_KEY_FUNC string from the launching intent, using an empty string when
 * there are no extras. It passes that string on under the same key as the arguments of a new
 * DrameZoCodeFragment, then shows the fragment.
 */
package com.midero.tkec.ui.my.usetkmoneycode;

import android.os.Bundle;

import app.base.BaseActivity;

public class DrameZoCodeActivity extends BaseActivity {
	// +++++++++++++++++++++++++++++++
	// override for Activity
	// +++++++++++++++++++++++++++++++
	@Override
	public void setupLayout() {
		// Bundle arguments
		String func = "";
		Bundle args = getIntent().getExtras();
		if (args != null) {
			func = args.getString("BUNDLE_KEY_FUNC", "");
		}

		Bundle myArgs = new Bundle();
		myArgs.putString("BUNDLE_KEY_FUNC", func);
		DrameZoCodeFragment fragment = new DrameZoCodeFragment();
		fragment.setArguments(myArgs);
		showFragment(fragment);
	}

}
