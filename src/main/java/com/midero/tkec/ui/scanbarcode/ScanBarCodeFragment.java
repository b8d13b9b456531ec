/*
 * Builds the scan screen. onCreateView inflates the layout and checks that five required child
 * views exist. It then sizes the toolbar and back button, sets a square framing rectangle and a
 * translucent black mask, and starts decoding through both a CaptureManager and the view's
 * continuous decode feeding barcodeCallback. The CaptureManager created there is then driven by
 * the fragment lifecycle: pause, resume, save-state and destroy are forwarded to it. onPause,
 * onResume and onSaveInstanceState rely on onCreateView having set it.
 */
package com.midero.tkec.ui.scanbarcode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.common.TkecViewfinderView;

import core.CardViewBinding;

import app.dispatch.Dispatcher;

import handler.ClickHandler;

import app.util.AppUtils;

public class ScanBarCodeFragment extends BaseFragment implements DecoratedBarcodeView.TorchListener
{
	/**
	 * Holds the five looked-up views; set only after every lookup succeeds.
	 */
	public CardViewBinding viewHolder = null;

	/**
	 * The same object as viewHolder.barcodeView, kept with its concrete type for the scanner
	 * calls.
	 */
	public DecoratedBarcodeView barcodeView;

	public CaptureManager captureManager;
	public TkecViewfinderView viewfinderView;

	public Bundle savedState;

	public String barcodeData;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppUtils.logDebug("onCreateView ".concat(this.getClass().getSimpleName()));

		// A restored fragment gets no view, so none of the setup below runs and the scanner fields
		// stay null.
		if (savedInstanceState != null)
		{
			return null;
		}

		savedState = savedInstanceState;

		getActivity().getBaseContext();
		View fragmentView = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_scan_bar_code, container, false);

		// Look up the required child views; the id of the first missing one is reported
		int missingId = com.tkec.kuai3c.R.id.backArrowBtn;
		RelativeLayout backArrowBtn = (RelativeLayout) c.c(fragmentView, com.tkec.kuai3c.R.id.backArrowBtn);
		if (backArrowBtn != null) {
			missingId = com.tkec.kuai3c.R.id.backArrowImage;
			ImageView backArrowImage = (ImageView) c.c(fragmentView, com.tkec.kuai3c.R.id.backArrowImage);
			if (backArrowImage != null) {
				// If, for example, the toolbar lookup returns null, missingId still holds
				// R.id.toolbar, and the exception names that resource.
				missingId = com.tkec.kuai3c.R.id.toolbar;
				View toolbarView = (RelativeLayout) c.c(fragmentView, com.tkec.kuai3c.R.id.toolbar);
				if (toolbarView != null) {
					missingId = com.tkec.kuai3c.R.id.toolbarTitle;
					TextView toolbarTitle = (TextView) c.c(fragmentView, com.tkec.kuai3c.R.id.toolbarTitle);
					if (toolbarTitle != null) {
						missingId = com.tkec.kuai3c.R.id.zxing_barcode_scanner;
						DecoratedBarcodeView scannerView = (DecoratedBarcodeView) c.c(fragmentView,
								com.tkec.kuai3c.R.id.zxing_barcode_scanner);
						if (scannerView != null) {
							RelativeLayout rootLayout = (RelativeLayout) fragmentView;
							viewHolder = new CardViewBinding(backArrowBtn, backArrowImage, toolbarView, toolbarTitle, scannerView, 14);

							// The toolbar is 100 units tall and sits at the top-left with no
							// margins.
							toolbarView.getLayoutParams().height = AppUtils.toScreenPxInt(100);
							BaseFragment.setTopMargin((RelativeLayout) viewHolder.toolbar, 0);
							BaseFragment.setLeftMargin((RelativeLayout) viewHolder.toolbar, 0);

							((TextView) viewHolder.toolbarTitle).getLayoutParams().height = AppUtils.toScreenPxInt(56);
							// The title is 56 tall starting 44 down, so it ends at 44 + 56 = 100,
							// filling the bottom of the toolbar.
							BaseFragment.setTopMargin((TextView) viewHolder.toolbarTitle, AppUtils.toScreenPxInt(44));

							((RelativeLayout) viewHolder.backArrowBtn).getLayoutParams().height = AppUtils.toScreenPxInt(56);
							((RelativeLayout) viewHolder.backArrowBtn).getLayoutParams().width = AppUtils.toScreenPxInt(56);
							// The back button uses the same 56 size and 44 offset, so it lines up
							// with the title.
							BaseFragment.setTopMargin((RelativeLayout) viewHolder.backArrowBtn, AppUtils.toScreenPxInt(44));
							BaseFragment.setLeftMargin((RelativeLayout) viewHolder.backArrowBtn, AppUtils.toScreenPxInt(0));

							((ImageView) viewHolder.backArrowImage).getLayoutParams().height = AppUtils.toScreenPxInt(20);
							((ImageView) viewHolder.backArrowImage).getLayoutParams().width = AppUtils.toScreenPxInt(12);
							// The 12-wide, 20-tall arrow is placed inside the 56-unit button
							// through getCenterOffset, one call per axis.
							BaseFragment.setTopMargin((ImageView) viewHolder.backArrowImage,
									BaseFragment.getCenterOffset(AppUtils.toScreenPxInt(56), AppUtils.toScreenPxInt(20)));
							BaseFragment.setLeftMargin((ImageView) viewHolder.backArrowImage,
									BaseFragment.getCenterOffset(AppUtils.toScreenPxInt(56), AppUtils.toScreenPxInt(12)));

							((RelativeLayout) viewHolder.backArrowBtn).setOnClickListener(new ClickHandler(6, this));

							barcodeView = (DecoratedBarcodeView) viewHolder.barcodeView;
							// This fragment is registered for torch changes, but its torch
							// callbacks do nothing.
							barcodeView.setTorchListener(this);

							// The scan area is sized with toDesignDimensionInt, not the
							// toScreenPxInt used for the toolbar, giving a 330 by 330 square in
							// those units.
							CameraPreview scanSurface = (BarcodeView) barcodeView.findViewById(com.tkec.kuai3c.R.id.zxing_barcode_surface);
							scanSurface.setFramingRectSize(new Size(AppUtils.toDesignDimensionInt(330), AppUtils.toDesignDimensionInt(330)));

							viewfinderView = (TkecViewfinderView) barcodeView.findViewById(com.tkec.kuai3c.R.id.zxing_viewfinder_view);
							// Hides the moving laser line in the viewfinder.
							viewfinderView.setLaserVisibility(false);

							captureManager = new CaptureManager(getActivity(), barcodeView);
							// Scan options come from the hosting activity's intent, together with
							// savedState.
							captureManager.initializeFromIntent(getActivity().getIntent(), savedState);

							// Decode mode 2, results go to the capture controller's callback
							// The controller's own view is configured first, with mode 2. The
							// fragment's view follows below with mode 3.
							captureManager.decode();

							// An alpha of 130 out of 255 is about 51% opaque black over the area
							// outside the framing rectangle.
							final int maskColor = Color.argb(130, 0x00, 0x00, 0x00);
							viewfinderView.setMaskColor(maskColor);

							// Decode mode 3, results go to barcodeCallback
							barcodeView.decodeContinuous(barcodeCallback);

							return fragmentView;
						}
					}
				}
			}
		}
		String message = "Missing required view with ID: ".concat(fragmentView.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}



	/**
	 * A field initializer runs at construction, before onCreateView, so this is already set when
	 * decodeContinuous receives it.
	 */
	public final Dispatcher barcodeCallback = new Dispatcher(7, this);

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// The null check is needed because onCreateView returns early for a restored fragment
		// without creating the manager.
		if (captureManager != null)
		{
			captureManager.onDestroy();
		}
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Lets the capture manager pause scanning together with the fragment.
		captureManager.onPause();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		captureManager.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// Only the capture manager's state is written to outState.
		captureManager.onSaveInstanceState(outState);
	}

	/**
	 * Torch changes get no reaction.
	 */
	@Override
	public final void onTorchOn()
	{
	}

	@Override
	public final void onTorchOff()
	{
	}
}
