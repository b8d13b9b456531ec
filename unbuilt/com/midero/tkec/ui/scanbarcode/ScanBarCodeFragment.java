package com.midero.tkec.ui.scanbarcode;

import callback.CallbackAdapter;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The first commit's ScanBarCodeFragment blocks that reached into zxing-android-embedded's private and
 * minified internals: BarcodeView's decode mode, callback and decoder start (with DecoratedBarcodeView's
 * WrappedCallback as callback.CallbackAdapter) and CaptureManager's private fields. The built
 * ScanBarCodeFragment calls CaptureManager.decode(), DecoratedBarcodeView.decodeContinuous(),
 * CaptureManager.onDestroy() and CaptureManager.onSaveInstanceState() instead.
 */
public class ScanBarCodeFragment
{
	// onCreateView: decode mode 2 on the controller's callback, then mode 3 on barcodeCallback
	void setDecodeModes()
	{
		DecoratedBarcodeView managerView = captureManager.barcodeView;
		BarcodeView managerSurface = managerView.o;
		CallbackAdapter managerAdapter = new CallbackAdapter(managerView, captureManager.callback, 19, false);
		managerSurface.O = 2;
		managerSurface.P = managerAdapter;
		managerSurface.h();

		BarcodeView decodeSurface = barcodeView.o;
		CallbackAdapter adapter = new CallbackAdapter(barcodeView, barcodeCallback, 19, false);
		decodeSurface.O = 3;
		decodeSurface.P = adapter;
		decodeSurface.h();
	}

	// onDestroy: CaptureManager.onDestroy() inlined
	void destroyController()
	{
		captureManager.destroyed = true;
		captureManager.inactivityTimer.cancel();
		captureManager.handler.removeCallbacksAndMessages(null);
	}

	// onSaveInstanceState: CaptureManager.onSaveInstanceState() inlined
	void saveController(Bundle outState)
	{
		outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.orientationLock);
	}
}
