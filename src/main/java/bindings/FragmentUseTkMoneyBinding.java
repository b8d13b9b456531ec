package bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.binding.IncludeProgressBinding;
import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_use_tk_money, the K-coin payment code page.
 */
public final class FragmentUseTkMoneyBinding {
    public final Button btnChange;
    public final IncludeProgressBinding includeProgress;
    public final ImageView ivQRcode;
    public final LinearLayout llCardTop;
    public final ScrollView swContent;
    public final Toolbar toolbar;
    public final TextView tvCountDown;
    public final TextView tvMoneyUnuse;
    public final TextView tvUseAmt;

    public FragmentUseTkMoneyBinding(Button btnChange, IncludeProgressBinding includeProgress, ImageView ivQRcode, LinearLayout llCardTop, ScrollView swContent, Toolbar toolbar, TextView tvCountDown, TextView tvMoneyUnuse, TextView tvUseAmt) {
        this.btnChange = btnChange;
        this.includeProgress = includeProgress;
        this.ivQRcode = ivQRcode;
        this.llCardTop = llCardTop;
        this.swContent = swContent;
        this.toolbar = toolbar;
        this.tvCountDown = tvCountDown;
        this.tvMoneyUnuse = tvMoneyUnuse;
        this.tvUseAmt = tvUseAmt;
    }
}
