package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_send_code and fragment_forget_tk_money, which share their ids.
 */
public final class ForgetSolneNixBinding {
    public final Button btnOK;
    public final Button btnReSend;
    public final EditText etVerifyCode;
    public final Toolbar toolbar;
    public final TextView tvNote;

    public ForgetSolneNixBinding(Button btnOK, Button btnReSend, EditText etVerifyCode, Toolbar toolbar, TextView tvNote) {
        this.btnOK = btnOK;
        this.btnReSend = btnReSend;
        this.etVerifyCode = etVerifyCode;
        this.toolbar = toolbar;
        this.tvNote = tvNote;
    }
}
