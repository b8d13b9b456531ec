package push;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PushCellBinding;

public final class PushDeviceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public PushCellBinding binding;

    public PushDeviceViewHolder(View view) {
        super(view);
    }
}
