/*
 * Takes the pet card JSON string from the launching intent and passes it to a new
 * PetCardDetailFragment under the same key. A missing extra or key becomes an empty string.
 */
package com.midero.tkec.ui.my.petcard;

import android.os.Bundle;

import app.base.BaseActivity;

public class PetCardDetailActivity extends BaseActivity {
    @Override
    public final void setupLayout() {
        Bundle arg = getIntent().getExtras();

        String strPetCardInfo = "";
        if (arg != null) {
            strPetCardInfo = arg.getString("BUNDLE_KEY_PET_CARD_INFO", "");
        }
        // A new bundle is built instead of reusing the extras, so the fragment receives only the
        // card string.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_PET_CARD_INFO", strPetCardInfo);
        PetCardDetailFragment f = new PetCardDetailFragment();
        f.setArguments(bundle);
        showFragment(f);
    }
}
