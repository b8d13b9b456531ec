/*
 * Handles the outcome of a biometric prompt for a code-entry fragment. Success opens the
 * fragment's next page, an error sends focus back to the code input, and a single failed attempt
 * is only logged.
 */
package app.solnenix.verify;

import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.usetkmoneycode.DrameZoCodeFragment;

import app.util.AppUtils;

import androidx.biometric.BiometricPrompt;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final DrameZoCodeFragment fragment;

    public BiometricAuthCallback(DrameZoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
        AppUtils.logDebug("Authentication error: " + errorMessage + "[errorCode]" + errorCode);
        // Focusing the code view lets the user fall back to typing the code once the prompt has
        // ended with an error.
        VerificationCodeView verificationCodeView = (VerificationCodeView) fragment.binding.codeView;
        verificationCodeView.requestInputFocus();
    }

    @Override
    public void onAuthenticationFailed() {
        AppUtils.logDebug("onAuthenticationFailed");
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        AppUtils.logDebug("Authentication succeeded!");
        fragment.openNextPage();
    }
}
