package app.action;

import android.content.DialogInterface;

/**
 * Cancel button: closes the dialog.
 */
public final class DialogCancelAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
