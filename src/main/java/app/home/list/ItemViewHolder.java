package app.home.list;

import android.view.View;

import com.google.android.gms.internal.measurement.c4_2;

import q1.u0_2;

public final class ItemViewHolder extends u0_2 {

    /**
     * The constructor leaves detail null; only the view goes to super.
     */
    public c4_2 detail;

    public ItemViewHolder(View view) {
        super(view);
    }
}
