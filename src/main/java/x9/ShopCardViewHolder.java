package x9;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import a7.CardViewBinding;

public final class ShopCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public CardViewBinding binding;

    public ShopCardViewHolder(View view) {
        super(view);
    }
}
