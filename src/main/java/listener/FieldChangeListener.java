package listener;

import com.midero.tkec.ui.common.CustomItemSelectBtn;
import com.midero.tkec.ui.common.CustomSelDateBtn;
import com.midero.tkec.ui.my.petcard.PetCardDetailFragment;

import java.util.Calendar;

import widget.DateListener;
import widget.SelectListener;

/**
 * Picks on the pet card form: the breed's index is kept for the activation request. The birthday
 * button keeps its picked date itself, so a date pick needs nothing more here.
 */
public final class FieldChangeListener implements SelectListener, DateListener {
    public final PetCardDetailFragment fragment;

    public FieldChangeListener(PetCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(CustomItemSelectBtn button, int index) {
        fragment.breedIndex = index;
    }

    @Override
    public final void onDateSelected(CustomSelDateBtn button, Calendar date) {
    }
}
