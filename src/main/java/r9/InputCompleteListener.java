package r9;

import com.midero.tkec.ui.common.verification.VerificationCodeView;

/**
 * Told when the last box of a VerificationCodeView has been filled.
 */
public interface InputCompleteListener {
    void onInputComplete(VerificationCodeView view);
}
