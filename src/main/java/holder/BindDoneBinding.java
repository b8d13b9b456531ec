package holder;

import android.widget.Button;
import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_bind_done. kind is the layout's number and is only stored.
 */
public final class BindDoneBinding {
    public final Button btnHome;
    public final Button btnSetTk;
    public final Toolbar toolbar;
    public final int kind;

    public BindDoneBinding(Button btnHome, Button btnSetTk, Toolbar toolbar, int kind) {
        this.btnHome = btnHome;
        this.btnSetTk = btnSetTk;
        this.toolbar = toolbar;
        this.kind = kind;
    }
}
