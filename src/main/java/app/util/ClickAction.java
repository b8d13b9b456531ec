package app.util;

import android.content.DialogInterface;

/**
 * Dialog button listener that hands the tap to a DialogActionListener together with its data.
 */
public final class ClickAction implements DialogInterface.OnClickListener {
    public final DialogActionListener listener;
    public final Object data;

    public ClickAction(DialogActionListener listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.onDialogAction(dialog, data);
    }
}
