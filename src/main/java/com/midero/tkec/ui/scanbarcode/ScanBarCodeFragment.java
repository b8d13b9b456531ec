package com.midero.tkec.ui.scanbarcode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.CallbackAdapter;

import com.bumptech.glide.c;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.common.TkecViewfinderView;

import core.CardViewBinding;

import app.dispatch.Dispatcher;

import listener.ClickHandler;

import scanning.CameraPreviewView;
import scanning.CaptureController;
import scanning.FrameSize;
import scanning.TorchStateListener;

import app.util.AppUtils;

/**
 * Barcode scanner screen. It is registered on the scanner view as its own torch listener.
 */
public class ScanBarCodeFragment extends BaseFragment implements TorchStateListener
{
	public CardViewBinding viewHolder = null;

	public DecoratedBarcodeView barcodeView;

	public CaptureController captureManager;
	public TkecViewfinderView viewfinderView;

	public Bundle savedState;

	public String lastScanText;

	@Override
	public final View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppUtils.logDebug("onCreateView ".concat(this.getClass().getSimpleName()));

		// A fragment re-created from saved state builds no view and returns null.
		if (savedInstanceState != null)
		{
			return null;
		}

		// This is always null here, because a non-null state has already returned above.
		savedState = savedInstanceState;

		m().getBaseContext();
		View fragmentView = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_scan_bar_code, container, false);

		// Look up the required child views; the id of the first missing one is reported
		int missingId = com.tkec.kuai3c.R.id.backArrowBtn;
		RelativeLayout backArrowBtn = (RelativeLayout) c.c(fragmentView, com.tkec.kuai3c.R.id.backArrowBtn);
		if (backArrowBtn != null) {
			missingId = com.tkec.kuai3c.R.id.backArrowImage;
			ImageView backArrowImage = (ImageView) c.c(fragmentView, com.tkec.kuai3c.R.id.backArrowImage);
			if (backArrowImage != null) {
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

							// The title is 56 tall with a top margin of 44, so it ends at 44 + 56
							// = 100, the toolbar height. The back button uses the same 56 by 44
							// geometry.
							toolbarView.getLayoutParams().height = AppUtils.toScreenPxInt(100);
							BaseFragment.setTopMargin((RelativeLayout) viewHolder.toolbar, 0);
							BaseFragment.setLeftMargin((RelativeLayout) viewHolder.toolbar, 0);

							((TextView) viewHolder.toolbarTitle).getLayoutParams().height = AppUtils.toScreenPxInt(56);
							BaseFragment.setTopMargin((TextView) viewHolder.toolbarTitle, AppUtils.toScreenPxInt(44));

							((RelativeLayout) viewHolder.backArrowBtn).getLayoutParams().height = AppUtils.toScreenPxInt(56);
							((RelativeLayout) viewHolder.backArrowBtn).getLayoutParams().width = AppUtils.toScreenPxInt(56);
							BaseFragment.setTopMargin((RelativeLayout) viewHolder.backArrowBtn, AppUtils.toScreenPxInt(44));
							BaseFragment.setLeftMargin((RelativeLayout) viewHolder.backArrowBtn, AppUtils.toScreenPxInt(0));

							((ImageView) viewHolder.backArrowImage).getLayoutParams().height = AppUtils.toScreenPxInt(20);
							((ImageView) viewHolder.backArrowImage).getLayoutParams().width = AppUtils.toScreenPxInt(12);
							// Arrow offsets are derived from the 56-unit button size and the arrow
							// size.
							BaseFragment.setTopMargin((ImageView) viewHolder.backArrowImage,
									BaseFragment.centerOffset(AppUtils.toScreenPxInt(56), AppUtils.toScreenPxInt(20)));
							BaseFragment.setLeftMargin((ImageView) viewHolder.backArrowImage,
									BaseFragment.centerOffset(AppUtils.toScreenPxInt(56), AppUtils.toScreenPxInt(10)));

							((RelativeLayout) viewHolder.backArrowBtn).setOnClickListener(new ClickHandler(6, this));

							barcodeView = (DecoratedBarcodeView) viewHolder.barcodeView;
							barcodeView.setTorchListener(this);

							CameraPreviewView scanSurface = (BarcodeView) barcodeView.findViewById(com.tkec.kuai3c.R.id.zxing_barcode_surface);
							// The 330 by 330 framing square is sized with toDesignDimensionInt,
							// unlike the toScreenPxInt sizes above.
							scanSurface.setFramingRectSize(new FrameSize(AppUtils.toDesignDimensionInt(330), AppUtils.toDesignDimensionInt(330)));

							viewfinderView = (TkecViewfinderView) barcodeView.findViewById(com.tkec.kuai3c.R.id.zxing_viewfinder_view);
							viewfinderView.setLaserVisibility(false);

							captureManager = new CaptureController(m(), barcodeView);
							// Receives savedState, which is always null at this point.
							captureManager.initialize(m().getIntent(), savedState);

							// Decode mode 2, results go to the capture controller's callback
							DecoratedBarcodeView managerView = captureManager.barcodeView;
							BarcodeView managerSurface = managerView.o;
							CallbackAdapter managerAdapter = new CallbackAdapter(managerView, captureManager.callback, 19, false);
							// The controller's own view is configured first, with mode 2. The
							// fragment's view follows below with mode 3.
							managerSurface.O = 2;
							managerSurface.P = managerAdapter;
							managerSurface.h();

							// An alpha of 130 out of 255 gives roughly 51% opaque black outside
							// the framing square.
							final int maskColor = Color.argb(130, 0x00, 0x00, 0x00);
							viewfinderView.setMaskColor(maskColor);

							// Decode mode 3, results go to barcodeCallback
							BarcodeView decodeSurface = barcodeView.o;
							CallbackAdapter adapter = new CallbackAdapter(barcodeView, barcodeCallback, 19, false);
							decodeSurface.O = 3;
							decodeSurface.P = adapter;
							decodeSurface.h();

							return fragmentView;
						}
					}
				}
			}
		}
		// getResourceName gives the full resource name of the first view that was not found. A
		// broken layout therefore fails fast instead of returning a partial view.
		String message = "Missing required view with ID: ".concat(fragmentView.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}



	/**
	 * Field initialisers run at construction, so this callback already exists before the view is
	 * built and handed to a CallbackAdapter.
	 */
	public final Dispatcher barcodeCallback = new Dispatcher(7, this);

	@Override
	public final void F()
	{
		R = true;
		// The controller is flagged destroyed before its timer is cancelled and its handler queue
		// is cleared.
		captureManager.destroyed = true;
		captureManager.inactivityTimer.cancel();
		captureManager.handler.removeCallbacksAndMessages(null);
	}

	@Override
	public final void H()
	{
		R = true;
	}

	@Override
	public final void M()
	{
		super.M();
		// Resumed only after the superclass step has run.
		captureManager.resume();
	}

	@Override
	public final void N()
	{
		super.N();
		// Paused only after the superclass step has run.
		captureManager.pause();
	}

	@Override
	public final void O(Bundle outState)
	{
		// Only the controller's orientation lock is written to the outgoing state.
		outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.orientationLock);
	}
}
