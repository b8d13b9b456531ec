package callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midero.tkec.ui.common.verification.VerificationCodeView;

/**
 * Text watcher of several inputs; kind picks the target. Kind 1: the hidden edit text of a
 * VerificationCodeView, whose typed characters go one by one into the boxes, after which the edit
 * text is emptied again. Kind 0: the address box of the member profile, which needs nothing beyond
 * its length filter. Kind 2: the card-number box of the bind-card page, whose clear icon
 * (iconButton) shows only while the box holds text.
 */
public final class AddressTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public AddressTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 1:
                if (s.length() > 0) {
                    String text = s.toString();
                    for (int i = 0; i < text.length(); i++) {
                        VerificationCodeView.applyText((VerificationCodeView) target, String.valueOf(text.charAt(i)));
                    }
                    s.clear();
                }
                break;
            case 2: {
                View root = ((Fragment) target).getView();
                View icon = root != null ? root.findViewById(com.tkec.kuai3c.R.id.iconButton) : null;
                if (icon != null) {
                    icon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }
        }
    }
}
