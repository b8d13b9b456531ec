/*
 * Row holder for purchase-info items; the constructor only passes the view up and leaves detail
 * null.
 */
package app.home.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.BuyInfoBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public BuyInfoBinding detail;

    public ItemViewHolder(View view) {
        super(view);
    }
}
