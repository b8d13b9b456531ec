/*
 * Wish-list row holder whose binding field carries the Request of views set in
 * ItemAdapter.onCreateViewHolder.
 */
package app.ui.list;

import android.view.View;

import app.common.Request;
import androidx.recyclerview.widget.RecyclerView;

public final class WishViewHolder extends RecyclerView.ViewHolder {

    public Request binding;

    public WishViewHolder(View itemView) {
        super(itemView);
    }
}
