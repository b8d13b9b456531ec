package ia;

import android.content.Intent;
import android.view.View;

import app.home.list.MultiTypeAdapter;
import app.json.ExtraDataInfo;

import com.midero.tkec.ui.my.petcard.PetCardDetailActivity;

/**
 * A pet card row: opens the card's form (activate or edit) with the card's JSON.
 */
public final class PetCardClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final ExtraDataInfo info;

    public PetCardClickListener(MultiTypeAdapter adapter, ExtraDataInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.fragment.getActivity() != null) {
            Intent intent = new Intent(adapter.fragment.getActivity(), PetCardDetailActivity.class);
            intent.putExtra("BUNDLE_KEY_PET_CARD_INFO", info.toString());
            adapter.fragment.startActivity(intent);
        }
    }
}
