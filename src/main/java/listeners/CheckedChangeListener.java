package listeners;

import android.widget.RadioGroup;

import com.midero.tkec.ui.my.solnenix.SolneNixFragment;
import com.tkec.kuai3c.R;

/**
 * Filter of the K-coin history: rbtnAcc shows what was earned (1), rbtnUsed what was spent (2),
 * anything else all (0). The list is loaded again from its first page.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SolneNixFragment fragment;

    public CheckedChangeListener(SolneNixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtnAcc) {
            fragment.moneyType = 1;
        } else if (checkedId == R.id.rbtnUsed) {
            fragment.moneyType = 2;
        } else {
            fragment.moneyType = 0;
        }
        fragment.loading = 0;
        fragment.requestMoney(true);
    }
}
