package app.home.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.c4_2;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor leaves detail null; only the view goes to super.
     */
    public c4_2 detail;

    public ItemViewHolder(View view) {
        super(view);
    }
}
