package pager;

import android.view.View;

import app.binding.BannerBinding;
import q1.u0_2;

public final class BannerViewHolder extends u0_2 {
    /**
     * Starts null. The constructor does not set it.
     */
    public BannerBinding banner;

    public BannerViewHolder(View view) {
        super(view);
    }
}
