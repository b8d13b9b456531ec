package a7;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.verification.VerificationCodeView;

/**
 * Views of fragment_set_tk_money_code, in id order: btnOk, icvCode1, icvCode2, icvCodeOld, llOldCode,
 * toolbar, tvForget. kind is the layout's number and is only stored.
 */
public final class Request {
    public final Button first;
    public final VerificationCodeView second;
    public final VerificationCodeView third;
    public final VerificationCodeView fourth;
    public final LinearLayout fifth;
    public final Toolbar sixth;
    public final TextView seventh;
    public final int kind;

    public Request(Button first, VerificationCodeView second, VerificationCodeView third, VerificationCodeView fourth, LinearLayout fifth, Toolbar sixth, TextView seventh, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.kind = kind;
    }
}
