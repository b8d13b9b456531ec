/*
 * Reads BUNDLE_KEY_PAGETYPE from the launch extras, using 1 when the extras or the key are absent,
 * and passes it to a new MyCouponFragment in a fresh bundle.
 */
package com.midero.tkec.ui.my.mycoupon;

import android.os.Bundle;

import app.base.BaseActivity;

public class MyCouponActivity extends BaseActivity
{
	@Override
	public final void setupLayout()
	{
		Bundle bundle = getIntent().getExtras();
		int pageType = 1;

		if (bundle != null)
			pageType = bundle.getInt("BUNDLE_KEY_PAGETYPE", 1);

		bundle = new Bundle();
		bundle.putInt("BUNDLE_KEY_PAGETYPE", pageType);

		MyCouponFragment frag = new MyCouponFragment();
		frag.setArguments(bundle);

		showFragment(frag);
	}
}
