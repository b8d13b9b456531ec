/*
 * Reloads a coupon list of MyCouponNewFragment when a swipe-to-refresh fires. The constructor's
 * action chooses which list's spinner is stopped and which query runs.
 */
package coupon.ui;

import com.midero.tkec.ui.my.mycouponnew.MyCouponNewFragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reload callback for MyCouponNewFragment; the action value selects which list is reloaded.
 */
public final class CouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyCouponNewFragment fragment;
    public final int action;
    public CouponRefreshListener(final MyCouponNewFragment f, final int a) {
        action = a;
        fragment = f;
    }

    @Override
    public final void onRefresh() {
        final MyCouponNewFragment f;
        // Actions 1, 2 and any other value stop their own spinner before querying. Action 0 stops
        // no spinner and picks the query from tabType: 1 calls queryCoupons, and any other value
        // calls queryMyCoupons.
        switch (action) {
            case 2: {
                f = this.fragment;
                f.binding.myMenu21SwipeRefreshLayout.setRefreshing(false);
                f.queryMyCoupons();
                break;
            }
            case 1: {
                f = this.fragment;
                f.binding.myMenu1SwipeRefreshLayout.setRefreshing(false);
                f.queryCoupons();
                break;
            }
            case 0: {
                f = this.fragment;
                if (f.tabType == 1) {
                    f.queryCoupons();
                } else {
                    f.queryMyCoupons();
                }
                break;
            }
            // Any action besides 0, 1 and 2 reloads the myMenu22 list.
            default: {
                f = this.fragment;
                f.binding.myMenu22SwipeRefreshLayout.setRefreshing(false);
                f.queryMyCoupons();
                break;
            }
        }
    }
}
