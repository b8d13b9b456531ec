package app.home.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BuyDetailBinding;

public final class BuyDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public BuyDetailBinding binding;

    public BuyDetailViewHolder(View view) {
        super(view);
    }
}
