package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.midero.tkec.ui.common.Custom2ItemSelectBtn;
import com.midero.tkec.ui.common.CustomSelDateBtn;

/**
 * Views of fragment_member_profile, set one by one after the lookups. kind is the layout's number
 * and is only stored.
 */
public final class ProfileViews {
    public final int kind;
    public Button btnOk;
    public Custom2ItemSelectBtn citySelectBtn;
    public CustomSelDateBtn birthdayBtn;
    public EditText addressEdit;
    public EditText emailEdit;
    public EditText empNoEdit;
    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText uidEdit;
    public IncludeProgressBinding progress;
    public LinearLayout empNoLayout;
    public ScrollView contentScroll;

    public ProfileViews(int kind) {
        this.kind = kind;
    }
}
