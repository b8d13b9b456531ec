/*
 * RecyclerView holder for a header row; its card binding field starts null and is set outside the
 * constructor.
 */
package app.profile;

import common.CardViewBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public CardViewBinding headerItem;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
