package ia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import a7.CardViewBinding;

public final class PetCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public CardViewBinding binding;

    public PetCardViewHolder(View view) {
        super(view);
    }
}
