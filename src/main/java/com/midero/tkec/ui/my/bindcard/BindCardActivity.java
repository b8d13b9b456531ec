package com.midero.tkec.ui.my.bindcard;

import android.os.Bundle;

import app.base.BaseActivity;

/**
 * Host activity for the card-binding flow.
 * <p>
 * Receives an entry-name extra from the caller, forwards it to
 * {@link BindCardRootFragment} wrapped in a Bundle, and shows it.
 */
public class BindCardActivity extends BaseActivity
{
    /**
     * Extracts the entry-name from the incoming Intent, wraps it into a
     * new Bundle, creates a {@link BindCardRootFragment} with that Bundle,
     * and displays it via {@link #showFragment}.
     */
    @Override
    public final void setupLayout()
    {
        // Read the optional entry-name extra passed in from the caller intent
        Bundle intentExtras = getIntent().getExtras();
        // A missing extras bundle and a missing key both give "", so the fragment always receives
        // a non-null entry name.
        String entryName = intentExtras != null
                ? intentExtras.getString("BUNDLE_KEY_ENTRY_NAME", "") : "";

        // Re-pack the entry-name into a fragment-argument bundle
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("BUNDLE_KEY_ENTRY_NAME", entryName);

        // Instantiate BindCardRootFragment, attach the bundle, and display it
        BindCardRootFragment bindCardFragment = new BindCardRootFragment();
        bindCardFragment.setArguments(fragmentArgs);
        showFragment(bindCardFragment);
    }

    /**
     * Plays the slide-up enter animation when this activity is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate so this activity slides up as it opens. The 0 leaves the
        // screen underneath without an exit animation.
        overridePendingTransition(com.tkec.kuai3c.R.anim.slide_up, 0);
    }

    /**
     * Plays the slide-down exit animation when this activity is closed.
     */
    @Override
    public final void finish()
    {
        super.finish();
        // Runs right after super.finish so the default close transition is replaced by the
        // slide-down. The 0 leaves the returning screen unanimated.
        overridePendingTransition(0, com.tkec.kuai3c.R.anim.slide_down);
    }
}
