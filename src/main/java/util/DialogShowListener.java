package util;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Once the dialog shows, its two buttons get these listeners in place of the default ones, so a tap
 * on OK does not close the dialog by itself.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;

    public DialogShowListener(AlertDialog dialog, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.dialog = dialog;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }
}
