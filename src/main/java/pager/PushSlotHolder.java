package pager;

import android.view.View;

import databinding.CouponItemBinding;
import app.home.list.MyPageAdapter;
import q1.u0_2;

public final class PushSlotHolder extends u0_2 {
    public final MyPageAdapter adapter;
    public CouponItemBinding binding = null;

    /**
     * The view is bound with CouponItemBinding at construction, and the owning adapter is kept.
     */
    public PushSlotHolder(MyPageAdapter myPageAdapter, View view) {
        super(view);
        this.adapter = myPageAdapter;
        this.binding = CouponItemBinding.bind(view);
    }
}
