/*
 * Holder for a card item view that binds CardViewBinding to the view during construction and keeps
 * a reference to a MyPageAdapter, so the binding is ready once the constructor returns.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.CardViewBinding;
import app.home.list.MyPageAdapter;

public final class CouponSlotHolder extends RecyclerView.ViewHolder {
    public final MyPageAdapter adapter;
    public CardViewBinding binding = null;

    public CouponSlotHolder(MyPageAdapter myPageAdapter, View view) {
        super(view);
        this.adapter = myPageAdapter;
        this.binding = CardViewBinding.bind(view);
    }
}
