package pager;

import android.view.View;

import databinding.CardViewBinding;
import app.home.list.MyPageAdapter;
import q1.u0_2;

public final class CouponSlotHolder extends u0_2 {
    public final MyPageAdapter adapter;
    public CardViewBinding binding = null;

    /**
     * The view is bound with CardViewBinding at construction, and the owning adapter is kept.
     */
    public CouponSlotHolder(MyPageAdapter myPageAdapter, View view) {
        super(view);
        this.adapter = myPageAdapter;
        this.binding = CardViewBinding.bind(view);
    }
}
