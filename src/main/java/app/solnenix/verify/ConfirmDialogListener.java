/*
 * Handles a confirmation dialog action for the code-entry fragment, choosing by mode. Mode 0 posts
 * a card-removal request with an empty JSON body and hands the result to the fragment; any other
 * mode clears the entered code and resets the fragment's error count to 0.
 */
package app.solnenix.verify;

import android.content.DialogInterface;

import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.usetkmoneycode.DrameZoCodeFragment;

import org.json.JSONObject;

import app.util.AppUtils;
import app.util.DialogActionListener;

public final class ConfirmDialogListener implements DialogActionListener {
    public final int mode;
    public final DrameZoCodeFragment fragment;

    public ConfirmDialogListener(DrameZoCodeFragment drameZoCodeFragment, int mode) {
        this.mode = mode;
        this.fragment = drameZoCodeFragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialogInterface, Object view) {
        switch (mode) {
            case 0: {
                dialogInterface.dismiss();

                fragment.handleResponse(AppUtils.createPostRequest(fragment.requireContext(), "member/removeCard", new JSONObject(), true, null));
                break;
            }
            default: {
                dialogInterface.dismiss();
                // In this branch the view argument must be the VerificationCodeView, or the cast
                // throws ClassCastException.
                VerificationCodeView verificationCodeView = (VerificationCodeView) view;
                verificationCodeView.clearContent();
                fragment.errorCount = 0;
                break;
            }
        }
    }
}
