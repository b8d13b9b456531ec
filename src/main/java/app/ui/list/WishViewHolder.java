package app.ui.list;

import android.view.View;

import app.common.Request;
import app.recycler.RecyclerViewHolder;

public final class WishViewHolder extends RecyclerViewHolder {

    public Request binding;

    public WishViewHolder(View itemView) {
        super(itemView);
    }
}
