package listener;

import android.view.View;

import com.midero.tkec.ui.my.petcard.PetCardDetailFragment;
import com.tkec.kuai3c.R;

/**
 * Taps on the pet card form: index 0 picks male, 1 female, and 2 toggles the marketing opt-in.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final PetCardDetailFragment fragment;
    public final int index;

    public IndexClickListener(PetCardDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
            case 1:
                fragment.sex = index == 0 ? "M" : "F";
                fragment.views.btnSexM.setSelected(index == 0);
                fragment.views.btnSexF.setSelected(index == 1);
                break;
            case 2:
                fragment.mktOptIn = !fragment.mktOptIn;
                fragment.views.ibSwitch.setImageResource(fragment.mktOptIn ? R.drawable.icon_switc_on : R.drawable.icon_switch_off);
                break;
        }
    }
}
