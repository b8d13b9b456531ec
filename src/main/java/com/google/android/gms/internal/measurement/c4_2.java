package com.google.android.gms.internal.measurement;

import android.view.View;

import com.tkec.kuai3c.R;

/**
 * The app's holder of a purchase row (cell_buy_list), under the name the minified build gave it:
 * o the row (its root), p invoice date, q invoice number, r status, s store, t amount, u sale amount.
 */
public final class c4_2 {
    public final View o;
    public final View p;
    public final View q;
    public final View r;
    public final View s;
    public final View t;
    public final View u;

    public c4_2(View o, View p, View q, View r, View s, View t, View u) {
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
    }

    public static c4_2 a(View rootView) {
        int[] ids = {R.id.tvInvDate, R.id.tvInvNo, R.id.tvInvStatus, R.id.tvInvStore, R.id.tvMoneyAmt, R.id.tvSaleAmt};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new c4_2(rootView, views[0], views[1], views[2], views[3], views[4], views[5]);
    }
}
