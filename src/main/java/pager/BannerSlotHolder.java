/*
 * Holder for a banner item view; its BannerBinding field starts null and is set outside the
 * constructor.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BannerBinding;

public final class BannerSlotHolder extends RecyclerView.ViewHolder {
    public BannerBinding binding;

    public BannerSlotHolder(View view) {
        super(view);
    }
}
