package binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_bind_card. etIdNumber is the etUid field.
 */
public final class BindCardBinding {
    public final Button btnOK;
    public final EditText etCardNo;
    public final EditText etPhone;
    public final EditText etIdNumber;
    public final ImageView iconButton;
    public final LinearLayout llUid;
    public final Toolbar toolbar;
    public final TextView tvCardNo;
    public final TextView tvNote;

    public BindCardBinding(Button btnOK, EditText etCardNo, EditText etPhone, EditText etIdNumber, ImageView iconButton, LinearLayout llUid, Toolbar toolbar, TextView tvCardNo, TextView tvNote) {
        this.btnOK = btnOK;
        this.etCardNo = etCardNo;
        this.etPhone = etPhone;
        this.etIdNumber = etIdNumber;
        this.iconButton = iconButton;
        this.llUid = llUid;
        this.toolbar = toolbar;
        this.tvCardNo = tvCardNo;
        this.tvNote = tvNote;
    }
}
