/*
 * Shows the barcode scanner screen by handing a new ScanBarCodeFragment, with an empty argument
 * Bundle, to showFragment. On creation it makes the status bar icons light and slides the screen
 * in from below.
 */
package com.midero.tkec.ui.scanbarcode;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

public class ScanBarCodeActivity extends BaseActivity
{
	@Override
    public final void setupLayout()
    {
		Bundle bundle = new Bundle();
		ScanBarCodeFragment fragment = new ScanBarCodeFragment();
		fragment.setArguments(bundle);
		showFragment(fragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		View decor = getWindow().getDecorView();
		// Only the light-status-bar bit is cleared. The current flags are masked, so every other
		// system UI flag already set on the decor view is kept.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// The entering screen uses slide_up; 0 gives the outgoing screen no animation.
		overridePendingTransition(com.tkec.kuai3c.R.anim.slide_up, 0);
    }
}
