/*
 * Lets the user set a new SolneNix code, or change an existing one, through three code inputs: old
 * code, new code and confirmation. onCreateView picks the mode from the arguments or, if none is
 * given, from whether the session already has a code, and shows the old-code row only when
 * changing. As each input fills, onInputComplete checks it with validateCode or against the stored
 * code, then moves focus on or shows a dialog. onClick on OK checks lengths and that both new
 * entries match, then stores the code through CommonDataManager; the forget link opens
 * ForgetSolneNixActivity.
 */
package com.midero.tkec.ui.my.settkmoneycode;

import a7.Request;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.forgettkmoney.ForgetSolneNixActivity;
import com.tkec.kuai3c.R;

import callbacks.ActionCallback;

import layouts.LoadingFooterBinding;

import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;

import callback.CallbackHolder;

import r9.InputCompleteListener;

import app.util.ClickAction;
import app.util.AppUtils;

public class SetSolneNixCodeFragment extends BaseFragment implements InputCompleteListener {
    /**
     * Built in onCreateView; the casts below read first as the OK button, second as the new code,
     * third as the confirmation, fourth as the old code, fifth as the old-code row and seventh as
     * the forget link.
     */
    public Request binding = null;
    /**
     * 1 means changing an existing code, with the old code required; any other resolved value
     * means setting a new one, and -1 means not yet decided.
     */
    public int actType = -1;
    public String entryName = "";
    /**
     * Passed with a code view into ClickAction for the dialogs shown when an entry is rejected.
     */
    public final CallbackHolder dialogCallbackHolder = new CallbackHolder(15);
    public final LoadingFooterBinding checkSameCallback = new LoadingFooterBinding(18, this);
    public final ActionCallback successCallback = new ActionCallback(1, this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // When saved state exists, no view is built and null is returned, leaving binding null.
        if (bundle != null) {
            return null;
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_set_tk_money_code, viewGroup, false);
        int i;
        i = R.id.btnOk;
        Button button = (Button) c.c(inflate, i);
        if (button == null) {
            // Each looked-up view must be present in the layout; otherwise a NullPointerException
            // names the missing resource.
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.icvCode1;
        VerificationCodeView verificationCodeView = (VerificationCodeView) c.c(inflate, i);
        if (verificationCodeView == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.icvCode2;
        VerificationCodeView verificationCodeView2 = (VerificationCodeView) c.c(inflate, i);
        if (verificationCodeView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.icvCodeOld;
        VerificationCodeView verificationCodeView3 = (VerificationCodeView) c.c(inflate, i);
        if (verificationCodeView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.llOldCode;
        LinearLayout linearLayout = (LinearLayout) c.c(inflate, i);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.toolbar;
        Toolbar toolbar = (Toolbar) c.c(inflate, i);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.tvForget;
        TextView textView = (TextView) c.c(inflate, i);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        i = R.id.tvNote;
        TextView textView2 = (TextView) c.c(inflate, i);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        }
        binding = new Request(button, verificationCodeView, verificationCodeView2, verificationCodeView3, linearLayout, toolbar, textView, 6);
        setupToolbar(toolbar, 1);
        BaseBundle bundle2 = getArguments();
        if (bundle2 != null) {
            entryName = bundle2.getString("BUNDLE_KEY_ENTRY_NAME", "");
            actType = bundle2.getInt("BUNDLE_KEY_ACT_TYPE", -1);
        }
        // When the mode is unspecified it becomes 1 if the session already has a code, else 0; for
        // example, a user with no code gets the set flow.
        if (actType == -1) {
            boolean z = UserSession.getInstance().hasSolneNixCode();
            actType = z ? 1 : 0;
        }
        // Change mode starts input at the old code and shows the forget link, while set mode hides
        // both and starts at the new code; the old-code view gets the completion listener only in
        // change mode.
        if (actType == 1) {
            setTitle(getString(R.string.modify_tk_money_code_title));
            ((LinearLayout) binding.fifth).setVisibility(View.VISIBLE);
            ((VerificationCodeView) binding.fourth).requestInputFocus();
            ((VerificationCodeView) binding.fourth).setInputCompleteListener(this);
            ((TextView) binding.seventh).setVisibility(View.VISIBLE);
        } else {
            setTitle(getString(R.string.set_tk_money_code_title));
            ((LinearLayout) binding.fifth).setVisibility(View.GONE);
            ((VerificationCodeView) binding.second).requestInputFocus();
            ((TextView) binding.seventh).setVisibility(View.GONE);
        }
        ((TextView) binding.seventh).setOnClickListener(this);
        ((VerificationCodeView) binding.second).setInputCompleteListener(this);
        ((VerificationCodeView) binding.third).setInputCompleteListener(this);
        ((Button) binding.first).setOnClickListener(this);
        return inflate;
    }

    // Rejects codes whose digits are all the same or form an ascending/descending run.
    public final String validateCode(VerificationCodeView verificationCodeView) {
        // One flag is shared by all three checks; it ends true as soon as any check matches.
        boolean i;
        String s = verificationCodeView.getInputContent();
        i = false;
        // Empty or one-character input skips the all-same check; for "1111" the loop reaches the
        // end and sets the flag.
        if (TextUtils.isEmpty(s) ? false : s.length() > 1) {
            char charAt = s.charAt(0);
            int i2 = 1;
            while (true) {
                if (i2 >= s.length()) {
                    i = true;
                    break;
                }
                if (s.charAt(i2) != charAt) {
                    break;
                }
                i2++;
            }
        }
        if (i) {
            return getString(R.string.set_tk_money_code_allsame);
        }
        // Ascending-run check, only for all-digit input: each digit must equal the one before it
        // plus one, so "1234" matches, while "9012" breaks at 0 against 10 because there is no
        // wrap-around.
        if (AppUtils.isAllDigits(s)) {
            int i3 = 0;
            while (true) {
                if (i3 >= s.length()) {
                    i = true;
                    break;
                }
                if (i3 > 0 && Integer.parseInt("" + s.charAt(i3)) != Integer.parseInt("" + s.charAt(i3 - 1)) + 1) {
                    break;
                }
                i3++;
            }
        }
        // Descending-run check, reached only if the ascending one failed; for example, "4321"
        // matches.
        if (!i && AppUtils.isAllDigits(s)) {
            int i4 = 0;
            while (true) {
                if (i4 >= s.length()) {
                    i = true;
                    break;
                }
                if (i4 > 0 && Integer.parseInt("" + s.charAt(i4)) != Integer.parseInt("" + s.charAt(i4 - 1)) - 1) {
                    break;
                }
                i4++;
            }
        }
        // An empty string means the code is acceptable, as with "1357", which passes all three
        // checks; any other result is the message to show.
        return i ? getString(R.string.set_tk_money_code_continue) : "";
    }

    @Override // r9.InputCompleteListener
    public final void onInputComplete(VerificationCodeView verificationCodeView) {
        // Dispatches on which code view was filled.
        int id = verificationCodeView.getId();
        if (id == R.id.icvCode1) {
            // New code filled: a rejected pattern shows its message in a dialog tied to that view;
            // otherwise focus moves to the confirmation.
            String strValidateCode = validateCode((VerificationCodeView) ((Request) this.binding).second);
            if (!strValidateCode.isEmpty()) {
                app.util.AppUtils.showOkDialog(getContext(), strValidateCode, new ClickAction(this.dialogCallbackHolder, (VerificationCodeView) ((Request) this.binding).second), getString(R.string.dialog_ok));
                return;
            }
            ((VerificationCodeView) ((Request) this.binding).third).requestInputFocus();
            return;
        }
        if (id != R.id.icvCode2) {
            if (id != R.id.icvCodeOld) {
                return;
            }
            // Old code filled: it is compared, ignoring case, with the value stored under
            // SPKEY_SOLNENIX_CODE, the same key onClick writes; on a match, focus moves to the new
            // code.
            String inputContent = ((VerificationCodeView) ((Request) this.binding).fourth).getInputContent();
            UserSession.getInstance();
            if (inputContent.compareToIgnoreCase(CommonDataManager.getInstance().get("SPKEY_SOLNENIX_CODE")) == 0) {
                ((VerificationCodeView) ((Request) this.binding).second).requestInputFocus();
                return;
            } else {
                app.util.AppUtils.showOkDialog(getContext(), getString(R.string.modify_tk_money_code_error), new ClickAction(this.dialogCallbackHolder, (VerificationCodeView) ((Request) this.binding).fourth), getString(R.string.dialog_ok));
                return;
            }
        }
        // Confirmation filled: only a rejected pattern produces a dialog, and a valid entry waits
        // for the OK button.
        String strValidateCode2 = validateCode((VerificationCodeView) ((Request) this.binding).third);
        if (strValidateCode2.isEmpty()) {
            return;
        }
        app.util.AppUtils.showOkDialog(getContext(), strValidateCode2, new ClickAction(this.dialogCallbackHolder, (VerificationCodeView) ((Request) this.binding).third), getString(R.string.dialog_ok));
    }

    @Override
    public final void onClick(View view) {
        CharSequence charSequence;
        int id = view.getId();
        if (id != R.id.btnOk) {
            if (id != R.id.tvForget) {
                return;
            }
            // The forget flow gets action type 0 and the phone number from the current user info.
            Intent intent = new Intent(getActivity(), (Class<?>) ForgetSolneNixActivity.class);
            intent.putExtra("BUNDLE_KEY_ACT_TYPE", 0);
            intent.putExtra("BUNDLE_KEY_PHONE", CommonDataManager.getInstance().userInfo.getPhone());
            startActivity(intent);
            return;
        }
        charSequence = "";
        // In change mode lengths are checked in the order old, new, confirmation; in set mode only
        // new, then confirmation. The first view whose content length differs from its codeLength
        // picks the message; for example, with codeLength 6 a five-digit new code gives the input1
        // message.
        if (this.actType == 1) {
            if (((VerificationCodeView) ((Request) this.binding).fourth).getInputContent().length() != ((VerificationCodeView) ((Request) this.binding).fourth).codeLength) {
                charSequence = getString(R.string.modify_tk_money_code_input);
            } else if (((VerificationCodeView) ((Request) this.binding).second).getInputContent().length() == ((VerificationCodeView) ((Request) this.binding).second).codeLength) {
                if (((VerificationCodeView) ((Request) this.binding).third).getInputContent().length() != ((VerificationCodeView) ((Request) this.binding).third).codeLength) {
                    charSequence = getString(R.string.set_tk_money_code_input2);
                }
            } else {
                charSequence = getString(R.string.set_tk_money_code_input1);
            }
        } else if (((VerificationCodeView) ((Request) this.binding).second).getInputContent().length() != ((VerificationCodeView) ((Request) this.binding).second).codeLength) {
            charSequence = getString(R.string.set_tk_money_code_input1);
        } else if (((VerificationCodeView) ((Request) this.binding).third).getInputContent().length() != ((VerificationCodeView) ((Request) this.binding).third).codeLength) {
            charSequence = getString(R.string.set_tk_money_code_input2);
        }
        // Any length message ends the click here; pattern rules and the old-code match are not
        // checked again on OK, since they run in onInputComplete.
        if (!TextUtils.isEmpty(charSequence)) {
            AppUtils.showSimpleDialog(getContext(), (String) charSequence);
            return;
        }
        String inputContent = ((VerificationCodeView) ((Request) this.binding).second).getInputContent();
        // Both entries must match, ignoring case; only then is the code written under
        // SPKEY_SOLNENIX_CODE and the success dialog shown with successCallback.
        if (inputContent.compareToIgnoreCase(((VerificationCodeView) ((Request) this.binding).third).getInputContent()) == 0) {
            UserSession.getInstance();
            CommonDataManager.getInstance().put("SPKEY_SOLNENIX_CODE", inputContent);
            app.util.AppUtils.showOkDialog(getContext(), getString(R.string.set_tk_money_code_success), this.successCallback, getString(R.string.dialog_ok));
        } else {
            // On a mismatch the dialog uses checkSameCallback, and nothing is stored.
            app.util.AppUtils.showOkDialog(getContext(), getString(R.string.set_tk_money_code_check_same), new ClickAction(this.checkSameCallback, null), getString(R.string.dialog_ok));
        }
    }
}
