package r9;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.midero.tkec.ui.common.verification.VerificationCodeView;

/**
 * Backspace on the hidden edit text clears the last filled box, which becomes the next to fill.
 */
public final class DigitKeyListener implements View.OnKeyListener {
    public final VerificationCodeView view;

    public DigitKeyListener(VerificationCodeView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        VerificationDigitView[] digits = view.digitViews;
        for (int i = digits.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(digits[i].getContent().trim())) {
                digits[i].contentVisible = false;
                digits[i].setContent("");
                view.currentIndex = i;
                break;
            }
        }
        VerificationCodeView.refreshBackgrounds(view);
        return true;
    }
}
