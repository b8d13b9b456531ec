package v9;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DmBinding;

public final class DmViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public DmBinding binding;

    public DmViewHolder(View view) {
        super(view);
    }
}
