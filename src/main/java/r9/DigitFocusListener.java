package r9;

import android.view.View;

import com.midero.tkec.ui.common.verification.VerificationCodeView;

/**
 * Marks the box to fill next when the hidden edit text gains focus.
 */
public final class DigitFocusListener implements View.OnFocusChangeListener {
    public final VerificationCodeView view;

    public DigitFocusListener(VerificationCodeView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            VerificationCodeView.refreshBackgrounds(view);
        }
    }
}
