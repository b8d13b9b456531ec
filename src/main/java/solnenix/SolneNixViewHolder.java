package solnenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import views.MainBinding;

public final class SolneNixViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public MainBinding binding;

    public SolneNixViewHolder(View view) {
        super(view);
    }
}
