package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.CouponItemBinding;
import app.home.list.MyPageAdapter;

public final class PushBindingHolder extends RecyclerView.ViewHolder {
    public final MyPageAdapter adapter;
    public CouponItemBinding binding = null;

    /**
     * The view is bound with CouponItemBinding at construction, and the owning adapter is kept.
     */
    public PushBindingHolder(MyPageAdapter myPageAdapter, View view) {
        super(view);
        this.adapter = myPageAdapter;
        this.binding = CouponItemBinding.bind(view);
    }
}
