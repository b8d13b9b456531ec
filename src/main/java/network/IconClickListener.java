package network;

import android.view.View;
import android.widget.EditText;

import com.midero.tkec.ui.my.bindcard.BindCardFragment;

/**
 * Click on the icon at the end of the card-number box: empties the box. kind is only stored.
 */
public final class IconClickListener implements View.OnClickListener {
    public final int kind;
    public final BindCardFragment fragment;

    public IconClickListener(int kind, BindCardFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((EditText) fragment.binding.etCardNo).setText("");
    }
}
