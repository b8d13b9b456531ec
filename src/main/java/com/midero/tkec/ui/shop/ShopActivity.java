/*
 * Opens the shop screen. setupLayout reads the shop URL from the ExtraDataInfo held as refData by
 * the ImageLoader singleton, pairs it with the shop_title string, and passes both in a Bundle to a
 * new ShopFragment. The screen slides up when it opens and slides down when it finishes.
 */
package com.midero.tkec.ui.shop;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseActivity;

import loader.ImageLoader;

import app.json.ExtraDataInfo;

import org.json.JSONObject;

public class ShopActivity extends BaseActivity {
	@Override
	public final void setupLayout()
	{
		ExtraDataInfo extraDataInfo = (ExtraDataInfo) ImageLoader.getInstance().refData;
		String shopUrl;
		if (extraDataInfo == null) {
			shopUrl = null;
		} else {
			JSONObject json = extraDataInfo.json;
			// A missing or JSON-null ecShopUrl gives "", and a missing ExtraDataInfo gives null.
			// TextUtils.isEmpty treats both the same below, so the fragment gets no URL key.
			if (json != null && !json.isNull("ecShopUrl")) {
				shopUrl = json.optString("ecShopUrl", "");
			} else {
				shopUrl = "";
			}
		}
		String title = getString(com.tkec.kuai3c.R.string.shop_title);

		Bundle bundle = new Bundle();
		// Keys are left out when empty, so the fragment falls back to its "" defaults.
		if (!TextUtils.isEmpty(shopUrl))
			bundle.putString("BUNDLE_KEY_URL", shopUrl);
		if (!TextUtils.isEmpty(title))
			bundle.putString("BUNDLE_KEY_TITLE", title);
		ShopFragment fragment = new ShopFragment();
		fragment.setArguments(bundle);
		showFragment(fragment);
	}

	@Override
	public final void finish() {
		super.finish();
		// The closing screen slides down; 0 gives the screen underneath no animation.
		overridePendingTransition(0, com.tkec.kuai3c.R.anim.slide_down);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(com.tkec.kuai3c.R.anim.slide_up, 0);
	}
}
