/*
 * Guards entry to a further page with a stored code. When the device supports it, the system
 * biometric prompt is shown at once, with a BiometricAuthCallback built around this fragment;
 * otherwise the code input gets focus. onCreateView binds the views and routes clicks and code
 * completion back to this fragment. A typed code is compared, ignoring case, with the value stored
 * under SPKEY_SOLNENIX_CODE: a match leads to openNextPage, and mismatches are counted in
 * errorCount to choose between a retry dialog and a rebind dialog. handleErrorResponse reacts to
 * the result of the member/removeCard request by clearing the session or showing the server
 * message.
 */
package com.midero.tkec.ui.my.usetkmoneycode;

import views.CouponItemBinding;

import androidx.biometric.BiometricManager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.verification.PwdEditText;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.forgettkmoney.ForgetSolneNixActivity;
import com.midero.tkec.ui.my.memberprofile.MemberProfileActivity;
import com.midero.tkec.ui.my.dramezo.DrameZoActivity;
import com.tkec.kuai3c.R;

import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;
import app.solnenix.verify.BiometricAuthCallback;
import app.solnenix.verify.ConfirmDialogListener;
import app.util.AppUtils;
import app.util.ClickAction;


import request.ApiRequest;

import api.ApiResponse;

import java.util.concurrent.Executor;

import callback.CallbackHolder;

import r9.InputCompleteListener;

public class DrameZoCodeFragment extends BaseFragment implements InputCompleteListener {
    /**
     * Stays null until onCreateView has found all five required views.
     */
    public CouponItemBinding binding = null;
    /**
     * Assigned, together with promptInfo, only in onCreateView's biometric branch; onClick reuses
     * both to reopen the prompt.
     */
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * Counts mismatched codes for the life of this fragment; it is never lowered in this class.
     */
    public int errorCount = 0;
    /**
     * Chooses the next page in openNextPage; it is empty when no argument was given.
     */
    public String func = "";
    /**
     * The three actions below are wrapped with the code view in ClickAction objects and handed to
     * the result dialogs as their button handlers.
     */
    public final CallbackHolder retryAction = new CallbackHolder(19);
    public final ConfirmDialogListener rebindAction = new ConfirmDialogListener(this, 0);
    public final ConfirmDialogListener cardErrorAction = new ConfirmDialogListener(this, 1);

    // +++++++++++++++++++++++++++++++
    // override for Fragment
    // +++++++++++++++++++++++++++++++
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        // On recreation with saved state, nothing is inflated and null is returned, so binding
        // stays null and func is not read.
        if (savedInstanceState != null) return null;
        Bundle args = getArguments();
        if (args != null) func = args.getString("BUNDLE_KEY_FUNC", "");

        View view = inflater.inflate(R.layout.fragment_use_tk_money_code, container, false);
        // missingId always holds the ID of the view about to be checked, so the exception below
        // names the first one missing; if the toolbar lookup returns null, for example,
        // R.id.toolbar is reported.
        int missingId = R.id.icvCode;
        VerificationCodeView codeView = (VerificationCodeView) c.c(view, R.id.icvCode);
        if (codeView != null) {
            missingId = R.id.llPrompt;
            LinearLayout promptLayout = (LinearLayout) c.c(view, R.id.llPrompt);
            if (promptLayout != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
                if (toolbar != null) {
                    missingId = R.id.tvForget;
                    TextView forgetView = (TextView) c.c(view, R.id.tvForget);
                    if (forgetView != null) {
                        missingId = R.id.tvPrompt;
                        TextView promptView = (TextView) c.c(view, R.id.tvPrompt);
                        if (promptView != null) {
                            // Built only once every lookup above has returned a view.
                            binding = new CouponItemBinding(codeView, promptLayout, toolbar, forgetView, promptView);
                            //
                            setupToolbar(toolbar, 1);
                            setTitle(getString(R.string.use_tk_money_code_title));

                            ((TextView) binding.promptView).setOnClickListener(this);
                            ((TextView) binding.forgetView).setOnClickListener(this);
                            // 輸入驗證碼
                            ((VerificationCodeView) binding.codeView).setInputCompleteListener(this);

                            // 檢查生物辨識(指紋/臉部辨識)
                            Context context = getContext();
                            BiometricManager biometricManager = BiometricManager.from(context);
                            // 32783 = BIOMETRIC_STRONG | DEVICE_CREDENTIAL
                            if (biometricManager.canAuthenticate(32783) != 0) {
                                ((LinearLayout) binding.promptLayout).setVisibility(View.INVISIBLE);
                                ((VerificationCodeView) binding.codeView).requestInputFocus();
                            } else {
                                ((LinearLayout) binding.promptLayout).setVisibility(View.VISIBLE);

                                Executor executor;
                                // Both branches run the biometric callbacks on the main thread: a
                                // main executor on API 28 and up, and a Handler on the main looper
                                // below that.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    executor = ContextCompat.getMainExecutor(context);
                                } else {
                                    Handler handler = new Handler(context.getMainLooper());
                                    executor = handler::post;
                                }
                                BiometricAuthCallback bioCallback = new BiometricAuthCallback(this);
                                biometricPrompt = new BiometricPrompt(this, executor, bioCallback);
                                String title = getString(R.string.use_tk_money_code_prompt_title);
                                String subtitle = getString(R.string.use_tk_money_code_prompt_subtitle);
                                String negativeButtonText = getString(R.string.dialog_cancel);
                                // Empty strings stop here with an IllegalArgumentException, so no
                                // prompt is built without a title or a cancel button.
                                if (TextUtils.isEmpty(title)) {
                                    throw new IllegalArgumentException("Title must be set and non-empty.");
                                }
                                if (TextUtils.isEmpty(negativeButtonText)) {
                                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                                }
                                // Without required confirmation, a passive biometric such as a
                                // face match can succeed without an extra confirm tap.
                                promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(title)
                                        .setSubtitle(subtitle)
                                        .setNegativeButtonText(negativeButtonText)
                                        .setConfirmationRequired(
                                        false /* isConfirmationRequired */).build();
                                // The prompt opens as soon as the view is created; the user does
                                // not have to tap first.
                                biometricPrompt.authenticate(promptInfo);
                            }

                            return view;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the message gives the resource name
        // of missingId.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Focus leaves the code view's inner PwdEditText before the biometric prompt is reopened
        // with the promptInfo built in onCreateView.
        if (viewId == R.id.tvPrompt) {
            ((PwdEditText) ((VerificationCodeView) binding.codeView).binding.secondary).clearFocus();
            biometricPrompt.authenticate(promptInfo);
        } else if (viewId == R.id.tvForget) {
            // 忘記儲值密碼
            Intent intent = new Intent(getActivity(), ForgetSolneNixActivity.class);
            // ForgetSolneNixActivity gets act type 0 and the phone number of the current user from
            // CommonDataManager.
            intent.putExtra("BUNDLE_KEY_ACT_TYPE", 0);
            intent.putExtra("BUNDLE_KEY_PHONE",
                    CommonDataManager.getInstance().userInfo.getPhone());
            startActivity(intent);
        }
    }

    @Override
    public void onInputComplete(VerificationCodeView owner) {
        // Called by the code view once input is complete; the whole entered content is checked at
        // once.
        String code = ((VerificationCodeView) binding.codeView).getInputContent();
        UserSession.getInstance();
        String storedCode = CommonDataManager.getInstance().get("SPKEY_SOLNENIX_CODE");
        // The stored value must be non-null, because compareToIgnoreCase throws on a null
        // argument. The case of letters is ignored, so "ab12" matches "AB12".
        if (code.compareToIgnoreCase(storedCode) == 0) {
            openNextPage();
        } else {
            // The count rises before it is checked. The 1st, 2nd and 3rd mismatches each show the
            // retry dialog, and from the 4th on the two-button rebind dialog is shown instead.
            ++errorCount;
            if (errorCount <= 3) {
                AppUtils.showOkDialog(getContext(),
                        getString(R.string.use_tk_money_code_error),
                        new ClickAction(retryAction, (VerificationCodeView) binding.codeView),
                        getString(R.string.use_tk_money_code_again));
            } else {
                // The first button uses rebindAction and the cancel button uses cardErrorAction,
                // each bound to the code view.
                AppUtils.showDialogWithButtons(getContext(),
                        getString(R.string.use_tk_money_code_error_rebind),
                        new ClickAction(rebindAction, (VerificationCodeView) binding.codeView),
                        getString(R.string.use_tk_money_code_rebind),
                        new ClickAction(cardErrorAction, (VerificationCodeView) binding.codeView),
                        getString(R.string.dialog_cancel));
            }
        }
    }

    public void openNextPage() {
        Intent intent;
        // Any case of "memberprofile" opens the member profile. Every other value, including the
        // empty default, opens DrameZoActivity.
        if (func.compareToIgnoreCase("memberprofile") == 0) {
            intent = new Intent(getActivity(), MemberProfileActivity.class);
        } else {
            intent = new Intent(getActivity(), DrameZoActivity.class);
        }
        // The new page is started before this activity is finished, so going back does not return
        // to the code screen.
        startActivity(intent);
        // close this page
        finishActivity();
    }

    // +++++++++++++++++++++++++++++++
    // override for BaseFragment
    // +++++++++++++++++++++++++++++++
    @Override
    public boolean handleErrorResponse(ApiResponse result) {
        // When the base class reports false, false is returned at once, without looking at the
        // request path.
        if (!super.handleErrorResponse(result)) return false;
        ApiRequest request = (ApiRequest) result.request;
        String path = (String) request.path;

        // Only member/removeCard results are handled here. An invalid token goes to setShowDialog,
        // any other failure shows the server message with cardErrorAction on dismissal, and
        // success clears the user session and opens the "home" deep link.
        if (path.compareToIgnoreCase("member/removeCard") == 0) {
            if (result.isTokenInvalid()) {
                setShowDialog((String) result.message, clickHandler1);
            } else if (!result.isSuccess()) {
                AppUtils.showAlertDialog(getContext(),
                        (String) result.message,
                        new ClickAction(cardErrorAction, (VerificationCodeView) binding.codeView));
            } else {
                // clear session data
                UserSession.getInstance().clearSession();
                // move to home page
                openDeepLink("home");
            }
        }
        // True is returned for every path the base class let through, including paths that are not
        // handled above.
        return true;
    }
}
