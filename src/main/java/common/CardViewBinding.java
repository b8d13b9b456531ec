package common;

import android.view.View;

import com.tkec.kuai3c.R;

/**
 * Five views of a list cell, in the order the callers pass them: a menu row (cell_my_menu_item:
 * switch, arrow, row, name, right title) or, through bind, a used/expired coupon cell
 * (cell_my_coupon_history: status stamp, image, row, title, date).
 */
public final class CardViewBinding {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final int kind;

    public CardViewBinding(View first, View second, View third, View fourth, View fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    public static CardViewBinding bind(View rootView) {
        int[] ids = {R.id.ivCouponStatus, R.id.ivCouponImage, R.id.llCouponItem, R.id.tvCouponTitle, R.id.tvCouponDate};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new CardViewBinding(views[0], views[1], views[2], views[3], views[4], 0);
    }
}
