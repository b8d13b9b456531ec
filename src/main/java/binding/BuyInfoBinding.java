package binding;

import android.view.View;

import com.tkec.kuai3c.R;

/**
 * The views of a purchase row (cell_buy_list), also included at the top of the purchase detail.
 */
public final class BuyInfoBinding {
    public final View root;
    public final View tvInvDate;
    public final View tvInvNo;
    public final View tvInvStatus;
    public final View tvInvStore;
    public final View tvMoneyAmt;
    public final View tvSaleAmt;

    public BuyInfoBinding(View root, View tvInvDate, View tvInvNo, View tvInvStatus, View tvInvStore, View tvMoneyAmt, View tvSaleAmt) {
        this.root = root;
        this.tvInvDate = tvInvDate;
        this.tvInvNo = tvInvNo;
        this.tvInvStatus = tvInvStatus;
        this.tvInvStore = tvInvStore;
        this.tvMoneyAmt = tvMoneyAmt;
        this.tvSaleAmt = tvSaleAmt;
    }

    public static BuyInfoBinding bind(View rootView) {
        int[] ids = {R.id.tvInvDate, R.id.tvInvNo, R.id.tvInvStatus, R.id.tvInvStore, R.id.tvMoneyAmt, R.id.tvSaleAmt};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new BuyInfoBinding(rootView, views[0], views[1], views[2], views[3], views[4], views[5]);
    }
}
