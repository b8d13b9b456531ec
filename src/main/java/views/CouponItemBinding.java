package views;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.verification.VerificationCodeView;

/**
 * Views of fragment_use_tk_money_code: the code boxes, the biometric prompt row, the toolbar and the
 * forgot-code and prompt links.
 */
public final class CouponItemBinding {
    public final VerificationCodeView codeView;
    public final LinearLayout promptLayout;
    public final Toolbar toolbar;
    public final TextView forgetView;
    public final TextView promptView;

    public CouponItemBinding(VerificationCodeView codeView, LinearLayout promptLayout, Toolbar toolbar, TextView forgetView, TextView promptView) {
        this.codeView = codeView;
        this.promptLayout = promptLayout;
        this.toolbar = toolbar;
        this.forgetView = forgetView;
        this.promptView = promptView;
    }
}
