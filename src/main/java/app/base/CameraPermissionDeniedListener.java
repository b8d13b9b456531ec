/*
 * Dialog click listener that only writes a debug line about the denied camera permission; it
 * neither dismisses the dialog nor asks again.
 */
package app.base;

import android.content.DialogInterface;

import app.util.AppUtils;

/**
 * Logs that the camera permission was denied.
 */
public final class CameraPermissionDeniedListener implements DialogInterface.OnClickListener {
    public CameraPermissionDeniedListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.logDebug("CAMERA PERMISSION_DENIED");
    }
}
