/*
 * Runs a two-step phone code check: opening the view posts system/sendCode for the phone from the
 * arguments, and the OK button posts system/checkCode with the typed code and the codeToken from
 * the send reply. handleErrorResponse tells the two replies apart by request path. A good send
 * reply is kept in sendCodeResult, enables OK, disables resend and starts a countdown built from
 * its countdown field. A check reply either moves on according to actType or shows an error
 * dialog. sendCodeResult and countDownTimer are the state shared between sending, checking and
 * teardown.
 */
package com.midero.tkec.ui.my.forgettkmoney;

import api.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ForgetSolneNixBinding;
import app.json.ExtraDataInfo;
import app.util.AppUtils;

import app.callback.CodeCountDownTimer;
import app.callback.ErrorDialogAction;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeActivity;

import request.ApiRequest;

import org.json.JSONObject;

/**
 * Checks a code sent to the phone. On success, type 0 opens SetSolneNixCodeActivity and type 1 sets
 * result -1; both then close the page.
 */
public class ForgetSolneNixFragment extends BaseFragment {
    public ForgetSolneNixBinding binding = null;
    public CountDownTimer countDownTimer = null;
    /**
     * Data from the last successful send; null while no code has been sent, which keeps OK
     * disabled and stops onClick from posting a check.
     */
    public ExtraDataInfo sendCodeResult = null;
    /**
     * 0 or 1 selects the title and what a successful check does; -1, the default when no argument
     * is given, gets neither.
     */
    public int actType = -1;
    public String phone = null;
    /**
     * Listeners for the alert dialogs shown on check failure codes 9001 and 9002 respectively.
     */
    public final ErrorDialogAction resendListener = new ErrorDialogAction(this, 0);
    public final ErrorDialogAction resendListenerAlt = new ErrorDialogAction(this, 1);

    /**
     * Fills the note with the send_code_note string formatted with the phone and the given text,
     * read as HTML; with no phone the note is left as it is.
     */
    public static void updateSendCodeNote(ForgetSolneNixFragment forgetSolneNixFragment, String str) {
        if (TextUtils.isEmpty(forgetSolneNixFragment.phone)) {
            return;
        }
        forgetSolneNixFragment.binding.tvNote.setText(Html.fromHtml(forgetSolneNixFragment.getString(com.tkec.kuai3c.R.string.send_code_note, forgetSolneNixFragment.phone, str)));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUtils.logDebug("onCreateView ".concat(getClass().getSimpleName()));
        // A non-null saved state returns no view at all, so nothing below, including the first
        // send, runs.
        if (bundle != null) {
            return null;
        }
        View inflate = layoutInflater.inflate(com.tkec.kuai3c.R.layout.fragment_forget_tk_money, viewGroup, false);
        // i is set to each id before its lookup, so when a lookup yields null the exception names
        // that view; e.g. a missing etVerifyCode leaves i at its id.
        int i = com.tkec.kuai3c.R.id.btnOK;
        Button button = (Button) c.c(inflate, com.tkec.kuai3c.R.id.btnOK);
        if (button != null) {
            i = com.tkec.kuai3c.R.id.btnReSend;
            Button button2 = (Button) c.c(inflate, com.tkec.kuai3c.R.id.btnReSend);
            if (button2 != null) {
                i = com.tkec.kuai3c.R.id.etVerifyCode;
                EditText editText = (EditText) c.c(inflate, com.tkec.kuai3c.R.id.etVerifyCode);
                if (editText != null) {
                    i = com.tkec.kuai3c.R.id.toolbar;
                    Toolbar toolbar = (Toolbar) c.c(inflate, com.tkec.kuai3c.R.id.toolbar);
                    if (toolbar != null) {
                        i = com.tkec.kuai3c.R.id.tvNote;
                        TextView textView = (TextView) c.c(inflate, com.tkec.kuai3c.R.id.tvNote);
                        if (textView != null) {
                            LinearLayout linearLayout = (LinearLayout) inflate;
                            this.binding = new ForgetSolneNixBinding(button, button2, editText, toolbar, textView);
                            setupToolbar(toolbar, 1);
                            Bundle arguments = getArguments();
                            if (arguments != null) {
                                // With no arguments actType stays -1 and phone stays null; a
                                // missing phone key gives an empty string.
                                this.actType = arguments.getInt("BUNDLE_KEY_ACT_TYPE", -1);
                                this.phone = arguments.getString("BUNDLE_KEY_PHONE", "");
                            }
                            int type = this.actType;
                            if (type == 0) {
                                setTitle(getString(com.tkec.kuai3c.R.string.forget_tk_money_title));
                            } else if (type == 1) {
                                setTitle(getString(com.tkec.kuai3c.R.string.forget_tk_money_title2));
                            }
                            this.binding.btnReSend.setOnClickListener(this);
                            this.binding.btnOK.setOnClickListener(this);
                            // A code is requested as soon as the view exists, without a button
                            // press.
                            sendVerifyCode();
                            return linearLayout;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so it does not outlive the view.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // The OK button stays disabled until a code has been sent successfully.
    public final void sendVerifyCode() {
        Context context = getContext();
        // Clearing the previous reply first means a failed or skipped resend leaves OK disabled
        // and prevents a check with an old codeToken.
        this.sendCodeResult = null;
        this.binding.btnOK.setEnabled(false);
        if (TextUtils.isEmpty(this.phone)) {
            return;
        }
        // With no phone the method has already returned, so nothing is sent and OK stays disabled;
        // otherwise the reply is matched by the system/sendCode path in handleErrorResponse.
        handleResponse(AppUtils.createPostRequest(context, "system/sendCode", AppUtils.createPhoneTokenBody(this.phone), true, null));
    }

    @Override
    public final void onClick(View view) {
        String str;
        int id = view.getId();
        if (id == com.tkec.kuai3c.R.id.btnOK) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Validation reports the first problem: an empty code gives the hint text, a length
            // other than the edit_verify_code_max integer gives the length error, and an empty
            // message means the code passes; e.g. if that integer were 6, "1234" fails on length.
            String code = this.binding.etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                str = getString(com.tkec.kuai3c.R.string.send_code_verify_hint);
            } else if (code.length() != getResources().getInteger(com.tkec.kuai3c.R.integer.edit_verify_code_max)) {
                str = getString(com.tkec.kuai3c.R.string.send_code_verify_error_length);
            } else {
                str = "";
            }
            if (!TextUtils.isEmpty(str)) {
                AppUtils.showSimpleDialog(getContext(), str);
                return;
            }
            Context context = getContext();
            String verifyCode = this.binding.etVerifyCode.getText().toString().trim();
            // Without a phone or a send reply the tap does nothing; a reply lacking codeToken
            // sends an empty token.
            if (!TextUtils.isEmpty(this.phone) && this.sendCodeResult != null) {
                String json_string = "";
                JSONObject data = this.sendCodeResult.json;
                if (data != null && !data.isNull("codeToken")) {
                    json_string = data.optString("codeToken", "");
                }
                JSONObject body = new JSONObject();
                try {
                    body.put("codeToken", json_string);
                    body.put("code", verifyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleResponse(AppUtils.createPostRequest(context, "system/checkCode", body, true, null));
                return;
            }
            return;
        }
        if (id == com.tkec.kuai3c.R.id.btnReSend) {
            sendVerifyCode();
        }
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse apiResponse) {
        // When the base handling returns false this returns false and neither path is examined.
        if (!super.handleErrorResponse(apiResponse)) {
            return false;
        }
        if (((String) ((ApiRequest) apiResponse.request).path).compareToIgnoreCase("system/sendCode") == 0) {
            if (apiResponse.isSuccess()) {
                this.sendCodeResult = new ExtraDataInfo(apiResponse.getData(), 4);
                this.binding.btnOK.setEnabled(true);
                int i = 0;
                JSONObject data = this.sendCodeResult.json;
                if (data != null && !data.isNull("countdown")) {
                    // countdown is in seconds and is multiplied by 1000 below; e.g. 60 gives a
                    // 60000 ms timer, and a missing or null field gives 0.
                    i = data.optInt("countdown", 0);
                }
                this.binding.btnReSend.setEnabled(false);
                // Any earlier timer is cancelled so only one countdown updates the page.
                CountDownTimer countDownTimer = this.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                this.countDownTimer = new CodeCountDownTimer(this, i * 1000L, 0).start();
            } else {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
            }
        } else if (((String) ((ApiRequest) apiResponse.request).path).compareToIgnoreCase("system/checkCode") == 0) {
            if (apiResponse.isSuccess()) {
                int type = this.actType;
                // An actType other than 0 or 1 leaves the page open after a successful check.
                if (type == 0) {
                    Intent intent = new Intent(getActivity(), SetSolneNixCodeActivity.class);
                    intent.putExtra("BUNDLE_KEY_ACT_TYPE", 0);
                    startActivity(intent);
                    finishActivity();
                } else if (type == 1) {
                    getActivity().setResult(-1);
                    finishActivity();
                }
            } else {
                int code = apiResponse.code;
                // 9001 and 9002 each get an alert with its own listener; any other failure code
                // gets a plain dialog with the message.
                if (code == 9001) {
                    AppUtils.showAlertDialog(getContext(), (String) apiResponse.message, this.resendListener);
                } else if (code == 9002) {
                    AppUtils.showAlertDialog(getContext(), (String) apiResponse.message, this.resendListenerAlt);
                } else {
                    AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
                }
            }
        }
        // Returns true for any path once the base handling returned true, including paths neither
        // branch handles.
        return true;
    }
}
