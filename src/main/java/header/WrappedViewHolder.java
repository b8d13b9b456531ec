/*
 * Plain holder that HeaderFooterAdapter uses to wrap its header and footer views.
 */
package header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WrappedViewHolder extends RecyclerView.ViewHolder {
    public WrappedViewHolder(View view) {
        super(view);
    }
}
