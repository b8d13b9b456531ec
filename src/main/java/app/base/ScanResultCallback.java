/*
 * Activity result callback with two roles chosen by kind: kind 0 takes the scanner's text result,
 * any other kind takes the camera permission outcome. A scanned code with the expected prefix is
 * posted to coupon/resultScanCode through the fragment's handleResponse, other codes get an error
 * dialog, and a granted permission launches the fragment's scanLauncher.
 */
package app.base;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import app.util.AppUtils;

import com.midero.tkec.ui.base.BaseFragment;
import com.tkec.kuai3c.R;

import listener.DismissListener;

import org.json.JSONObject;

/**
 * Implementation of ActivityResultCallback for QR scanner and camera permission.
 */
public final class ScanResultCallback implements ActivityResultCallback {
    public final BaseFragment fragment;
    public final int kind;

    public ScanResultCallback(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                // The result must be a non-null String; a value equal to "Canceled" ends handling
                // with nothing shown.
                final String strResult = (String) result;
                AppUtils.logDebug("strResult:" + strResult);
                if (strResult.equals("Canceled")) {
                    return;
                }
                strResult.toLowerCase();
                // The prefix test is case-sensitive; anything else falls through to the error
                // dialog below.
                if (strResult.startsWith("Tk3cCoupon01")) {
                    Context mcontext = fragment.getContext();
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("qrCode", strResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.handleResponse(AppUtils.createPostRequest(mcontext, "coupon/resultScanCode", postData, true, null));
                    return;
                }
                AppUtils.showBindAlertDialog(fragment.getContext(), fragment.getString(R.string.qr_code_error), fragment.getString(R.string.dialog_confirm), new DismissListener(2));
                break;
            }
            default: {
                // Unboxing needs a non-null Boolean result.
                final boolean isGranted = (Boolean) result;
                BaseFragment fragment = this.fragment;
                if (isGranted) {
                    AppUtils.logDebug("CAMERA PERMISSION_GRANTED");
                    fragment.scanLauncher.launch("");
                    return;
                } else {
                    AppUtils.logDebug("CAMERA PERMISSION_DENIED");
                    // On denial the fragment's requestCameraPermission is called again.
                    fragment.requestCameraPermission();
                }
            }
        }
    }
}
