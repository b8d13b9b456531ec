package handler;

import android.content.DialogInterface;

import app.util.DialogActionListener;

/**
 * Dialog action that only closes the dialog (the OK of simple dialogs).
 */
public final class ActionHandler implements DialogActionListener {
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDialogAction(DialogInterface dialog, Object data) {
        dialog.dismiss();
    }
}
