/*
 * Hosts BuyDetailFragment, passing the launching intent's BUNDLE_KEY_BUYINFO string on as the
 * fragment's argument.
 */
package com.midero.tkec.ui.my.buylist;

import android.os.Bundle;

import app.base.BaseActivity;

public class BuyDetailActivity extends BaseActivity {

    @Override public final void setupLayout() {
        // Stays empty when there are no extras, and the fragment then skips filling the header and
        // fetching detail rows.
        String buyInfo = "";

        Bundle bundle = getIntent().getExtras();
        if( bundle != null ) {
            buyInfo = bundle.getString("BUNDLE_KEY_BUYINFO","");
        }

        Bundle bundle2 = new Bundle();
        bundle2.putString("BUNDLE_KEY_BUYINFO",buyInfo);
        BuyDetailFragment buyDetailFragment = new BuyDetailFragment();
        buyDetailFragment.setArguments(bundle2);

        showFragment( buyDetailFragment );

    }
}
