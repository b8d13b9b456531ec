package app.profile;

import android.view.View;

import app.binding.BannerBinding;

import recycler.RecyclerViewHolder;

public final class ItemViewHolder extends RecyclerViewHolder {
    /**
     * Null until a binding is assigned after construction.
     */
    public BannerBinding listItem;

    public ItemViewHolder(View view) {
        super(view);
    }
}
