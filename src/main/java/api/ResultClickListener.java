package api;

import android.view.View;

import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;

/**
 * The button of the exchange result dialog (kind 3): hides the dialog and closes the exchange
 * screen, back to the use list.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final int kind;
    public final MyExchangeFragment fragment;

    public ResultClickListener(int kind, MyExchangeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.binding.resultDialogFullRelativeLayout.setVisibility(View.GONE);
        fragment.finishActivity();
    }
}
