/*
 * Shows the wish item add screen by passing the wish item string from the launching intent into a
 * new WishItemAddFragment and displaying it.
 */
package com.midero.tkec.ui.my.wishlist;

import android.os.Bundle;

import app.base.BaseActivity;

public class WishItemAddActivity extends BaseActivity {
	// +++++++++++++++++++++++++++++++
	// override for Activity
	// +++++++++++++++++++++++++++++++
	@Override
	public void setupLayout() {
		// Bundle arguments
		String wishItem = "";
		Bundle args = getIntent().getExtras();
		if (args != null) {
			// A missing bundle or key leaves the empty string, so the fragment always gets a
			// non-null value.
			wishItem = args.getString("BUNDLE_KEY_WISH_ITEM", "");
		}

		// A fresh Bundle carries only the wish item, not any other intent extras.
		Bundle myArgs = new Bundle();
		myArgs.putString("BUNDLE_KEY_WISH_ITEM", wishItem);
		WishItemAddFragment fragment = new WishItemAddFragment();
		fragment.setArguments(myArgs);
		showFragment(fragment);
	}
}
