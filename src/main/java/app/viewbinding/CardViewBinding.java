package app.viewbinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_member_ecard: the use button, the QR code, the card block that sizes it, the
 * toolbar, the countdown and the balance.
 */
public final class CardViewBinding {
    public final Button btnUse;
    public final ImageView ivQRcode;
    public final LinearLayout llCardTop;
    public final Toolbar toolbar;
    public final TextView tvCountDown;
    public final TextView tvMoneyUnuse;

    public CardViewBinding(Button btnUse, ImageView ivQRcode, LinearLayout llCardTop, Toolbar toolbar, TextView tvCountDown, TextView tvMoneyUnuse) {
        this.btnUse = btnUse;
        this.ivQRcode = ivQRcode;
        this.llCardTop = llCardTop;
        this.toolbar = toolbar;
        this.tvCountDown = tvCountDown;
        this.tvMoneyUnuse = tvMoneyUnuse;
    }
}
