/*
 * Fills the activity with WishListFragment, which it names by class rather than constructing
 * directly.
 */
package com.midero.tkec.ui.my.wishlist;

import app.base.BaseActivity;

public class WishListActivity extends BaseActivity {
	// +++++++++++++++++++++++++++++++
	// override for Activity
	// +++++++++++++++++++++++++++++++
	@Override
	public void setupLayout() {
		showFragmentByName(WishListFragment.class.getName());
	}
}
