package action;

import android.content.DialogInterface;

import com.midero.tkec.ui.my.bindcard.SendCodeFragment;

/**
 * Dialog button after a failed bind. Kind 0 (wrong code, 9001): empties the code box for another try.
 * Kind 1 (code used up or expired, 9002): asks for a new code.
 */
public final class RetryListener implements DialogInterface.OnClickListener {
    public final SendCodeFragment fragment;
    public final int kind;

    public RetryListener(SendCodeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            fragment.binding.etVerifyCode.setText("");
        } else {
            fragment.sendVerifyCode();
        }
    }
}
