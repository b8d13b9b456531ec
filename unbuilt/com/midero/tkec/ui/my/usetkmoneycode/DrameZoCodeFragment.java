package com.midero.tkec.ui.my.usetkmoneycode;

import prompt.MainBinding;

import androidx.biometric.r_2;

import compat.MainExecutorCompat;

import auth.AuthenticatorChecker;

import concurrent.HandlerExecutor;

/**
 * The first commit's onCreateView block of DrameZoCodeFragment that set up the biometric prompt through
 * androidx.biometric 1.1.0's minified classes: BiometricManager and BiometricPrompt both as r_2,
 * PromptInfo as prompt.MainBinding built through its constructor with PromptInfo.Builder.build()'s checks
 * copied inline (AuthenticatorUtils.isSupportedCombination as auth.AuthenticatorChecker), and
 * ContextCompat's main executor as compat.MainExecutorCompat / concurrent.HandlerExecutor. The built
 * DrameZoCodeFragment calls BiometricManager.from(context).canAuthenticate, ContextCompat.getMainExecutor,
 * new BiometricPrompt(this, executor, callback), PromptInfo.Builder and authenticate(promptInfo).
 */
public class DrameZoCodeFragment {
    // onCreateView, biometric check and prompt
    void setUpBiometricPrompt() {
                            Context context = getContext();
                            r_2 biometricManager = new r_2(context);
                            // 32783 = BIOMETRIC_STRONG | DEVICE_CREDENTIAL
                            if (new MainBinding(biometricManager).canAuthenticate(32783) != 0) {
                                ((LinearLayout) binding.promptLayout).setVisibility(View.INVISIBLE);
                                ((VerificationCodeView) binding.codeView).requestInputFocus();
                            } else {
                                ((LinearLayout) binding.promptLayout).setVisibility(View.VISIBLE);

                                Executor executor;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    executor = MainExecutorCompat.getMainExecutor(context);
                                } else {
                                    Handler handler = new Handler(context.getMainLooper());
                                    executor = new HandlerExecutor(1, handler);
                                }
                                BiometricAuthCallback bioCallback = new BiometricAuthCallback(this);
                                biometricPrompt = new r_2(this, executor, bioCallback);
                                String title = getString(R.string.use_tk_money_code_prompt_title);
                                String subtitle = getString(R.string.use_tk_money_code_prompt_subtitle);
                                String negativeButtonText = getString(R.string.dialog_cancel);
                                if (TextUtils.isEmpty(title)) {
                                    throw new IllegalArgumentException("Title must be set and non-empty.");
                                }
                                int allowedAuthenticators = 0;
                                if (!AuthenticatorChecker.isAuthenticatorSupported(allowedAuthenticators)) {
                                    throw new IllegalArgumentException("Authenticator combination is unsupported on API "
                                            + Build.VERSION.SDK_INT + ": "
                                            + String.valueOf(allowedAuthenticators));
                                }
                                if (TextUtils.isEmpty(negativeButtonText)) {
                                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                                }
                                TextUtils.isEmpty(negativeButtonText);
                                promptInfo = new MainBinding(title,
                                        subtitle,
                                        negativeButtonText,
                                        4,
                                        false /* isConfirmationRequired */);
                                biometricPrompt.a(promptInfo);
                            }
    }
}
