package com.midero.tkec.ui.my.bindcard;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeActivity;

import holder.BindDoneBinding;

import app.util.AppUtils;

/**
 * Result screen displayed after completing the card-binding flow.
 * <p>
 * Shows two action buttons:
 * <ul>
 *   <li>btnSetTk – starts {@link SetSolneNixCodeActivity} with the current entry-name.</li>
 *   <li>btnHome – switches to the "home" tab via {@link #openDeepLink(String)}.</li>
 * </ul>
 */
public class BindDoneFragment extends BaseFragment
{
	/**
	 * Stays null until every required view is found, and stays null when onCreateView returns
	 * early on recreation.
	 */
	public BindDoneBinding binding = null;

	/**
	 * Stays "" unless the arguments carry the key. Forwarded to SetSolneNixCodeActivity as an
	 * intent extra.
	 */
	public String entryName = "";
	
	/**
	 * Inflates the fragment layout, initialises the toolbar, retrieves the
	 * entry-name from arguments, and registers click listeners on both action buttons.
	 * Returns null if savedInstanceState is non-null (activity recreation).
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());

		// After recreation no view is built and no button listeners are registered.
		if (savedInstanceState != null)
			return null;

		View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_bind_done, container, false);

		// Look up every required child view; the first missing one is reported below
		int missingId = com.tkec.kuai3c.R.id.btnHome;
		// missingId is set before each lookup, so the exception reports the first absent view.
		Button btnHome = (Button) c.c(view, com.tkec.kuai3c.R.id.btnHome);
		if (btnHome != null) {
			missingId = com.tkec.kuai3c.R.id.btnSetTk;
			Button btnSetTk = (Button) c.c(view, com.tkec.kuai3c.R.id.btnSetTk);
			if (btnSetTk != null) {
				missingId = com.tkec.kuai3c.R.id.toolbar;
				Toolbar toolbar = (Toolbar) c.c(view, com.tkec.kuai3c.R.id.toolbar);
				if (toolbar != null) {
					LinearLayout root = (LinearLayout) view;
					binding = new BindDoneBinding(btnHome, btnSetTk, toolbar, 28);

					setupToolbar(toolbar, 1);
					setTitle(getString(com.tkec.kuai3c.R.string.bind_done_title));
					
					BaseBundle arguments = getArguments();
					// Without arguments, entryName keeps "". That empty value is what btnSetTk
					// then forwards.
					if(arguments != null)
						entryName = arguments.getString("BUNDLE_KEY_ENTRY_NAME", "");

					((Button) binding.btnHome).setOnClickListener(this);
					((Button) binding.btnSetTk).setOnClickListener(this);

					return view;
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	/**
	 * Handles button clicks:
	 * <ul>
	 *   <li>btnHome – switches to the "home" tab.</li>
	 *   <li>btnSetTk – starts {@link SetSolneNixCodeActivity} with the entry-name extra.</li>
	 * </ul>
	 */
	@Override
	public final void onClick(View view)
	{				
		int viewId = view.getId();		
		if(viewId == com.tkec.kuai3c.R.id.btnHome)
		{
			// Leaves this flow by switching to the "home" tab. No activity is started here.
			openDeepLink("home");
		}
		else if(viewId == com.tkec.kuai3c.R.id.btnSetTk)
		{
			Intent intent = new Intent(getActivity(), SetSolneNixCodeActivity.class);
			// Uses the same extra key this flow reads, so the next activity receives the entry
			// name unchanged, or "" if none was given.
			intent.putExtra("BUNDLE_KEY_ENTRY_NAME", entryName);
			startActivity(intent);			
		}
	}

	/**
	 * Always returns false for this page.
	 */
	@Override
	public final boolean isTakePhotoPage()
	{
		// Marks this page as not a take-photo page.
		return false;
	}
}
