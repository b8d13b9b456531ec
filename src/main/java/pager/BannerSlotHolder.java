package pager;

import android.view.View;

import app.binding.BannerBinding;
import q1.u0_2;

public final class BannerSlotHolder extends u0_2 {
    /**
     * Starts null. The constructor does not set it.
     */
    public BannerBinding banner;

    public BannerSlotHolder(View view) {
        super(view);
    }
}
