package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;

/**
 * Listener whose kind selects what it serves. Kinds 25, 26 and 27 are the pull-to-refresh of
 * MyCouponAccount, MyCouponFragment and MyCouponNormal: each reloads the coupon data.
 */
public final class SelectListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object fragment;

    public SelectListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 25:
                ((MyCouponAccount) fragment).couponFragment.queryData();
                return;
            case 26:
                ((MyCouponFragment) fragment).queryData();
                return;
            case 27:
                ((MyCouponNormal) fragment).couponFragment.queryData();
                return;
            default:
                return;
        }
    }
}
