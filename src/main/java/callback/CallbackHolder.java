package callback;

import android.content.DialogInterface;

import com.midero.tkec.ui.common.verification.VerificationCodeView;

import app.util.DialogActionListener;

/**
 * Dialog button after a rejected code (kinds 15 and 19): empties the code boxes given as the
 * button's data and puts the cursor back into them.
 */
public final class CallbackHolder implements DialogActionListener {
    public final int kind;

    public CallbackHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDialogAction(DialogInterface dialog, Object data) {
        dialog.dismiss();
        VerificationCodeView view = (VerificationCodeView) data;
        view.clearContent();
        view.requestInputFocus();
    }
}
