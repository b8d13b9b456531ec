package layouts;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.midero.tkec.ui.common.verification.VerificationCodeView;
import com.midero.tkec.ui.my.dramezo.DrameZoFragment;
import com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeFragment;

import a7.Request;
import app.util.AppUtils;
import app.util.DialogActionListener;

/**
 * Two uses under one name. Built from views it holds view_custom_edit_dlg (the amount box and the
 * balance line). Built from a kind and a page it is a dialog button action: kind 18 (SetSolneNixCode,
 * the two new codes differ) empties both new-code boxes and focuses the first; kind 25 (DrameZo, the
 * payment code expired) loads the balance again, which reopens the amount dialog.
 */
public final class LoadingFooterBinding implements DialogActionListener {
    public final EditText etMoney;
    public final TextView tvMoney;
    public final int kind;
    public final Object target;

    public LoadingFooterBinding(EditText etMoney, TextView tvMoney) {
        this.etMoney = etMoney;
        this.tvMoney = tvMoney;
        this.kind = -1;
        this.target = null;
    }

    public LoadingFooterBinding(int kind, Object target) {
        this.etMoney = null;
        this.tvMoney = null;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDialogAction(DialogInterface dialog, Object data) {
        dialog.dismiss();
        switch (kind) {
            case 18: {
                Request binding = ((SetSolneNixCodeFragment) target).binding;
                ((VerificationCodeView) binding.second).clearContent();
                ((VerificationCodeView) binding.third).clearContent();
                ((VerificationCodeView) binding.second).requestInputFocus();
                break;
            }
            case 25: {
                DrameZoFragment fragment = (DrameZoFragment) target;
                fragment.handleResponse(AppUtils.createGetRequest(fragment.getContext(), "member/overall", null, true));
                break;
            }
        }
    }
}
