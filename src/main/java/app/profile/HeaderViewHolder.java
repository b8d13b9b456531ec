package app.profile;

import common.CardViewBinding;

import android.view.View;

import recycler.RecyclerViewHolder;

public final class HeaderViewHolder extends RecyclerViewHolder {
    /**
     * Null until a binding is assigned after construction.
     */
    public CardViewBinding headerItem;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
