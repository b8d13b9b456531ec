/*
 * RecyclerView holder for a list row; its banner binding field starts null and is set outside the
 * constructor.
 */
package app.profile;

import android.view.View;

import app.binding.BannerBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public BannerBinding listItem;

    public ItemViewHolder(View view) {
        super(view);
    }
}
