package com.midero.tkec.ui.my.bindcard;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.midero.tkec.ui.base.RootFragment;

import app.base.FragmentNavigator;

/**
 * Root-level fragment that hosts the card-binding flow via a
 * {@link FragmentNavigator}.
 * <p>
 * It re-packs the entry-name from its incoming arguments into a fresh
 * Bundle and shows {@link BindCardFragment} as the root fragment.
 */
public class BindCardRootFragment extends RootFragment
{
	/**
	 * Extracts the entry-name from the arguments, wraps it into a
	 * new Bundle, and shows {@link BindCardFragment} as the root fragment
	 * of a new {@link FragmentNavigator}.
	 */
	@Override
	public final void initRootViews()
	{
		// Re-pack the incoming entry-name into a new bundle for BindCardFragment
		BaseBundle arguments = getArguments();
		// Missing arguments or a missing key both give "", so BindCardFragment always receives a
		// non-null entry name.
		String entryName = arguments != null ? arguments.getString("BUNDLE_KEY_ENTRY_NAME", "") : "";

		// Instantiate BindCardFragment
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_ENTRY_NAME", entryName);
		Fragment bindCardFragment = new BindCardFragment();
		bindCardFragment.setArguments(bundle);
		// A new navigator is created on every call. BindCardFragment pushes SendCodeFragment
		// through this fragmentStack, so it must be set before showing the root.
		fragmentStack = new FragmentNavigator(getChildFragmentManager());
		fragmentStack.showRootFragment(bindCardFragment);
	}
}
