package coupon.ui;

import com.midero.tkec.ui.my.mycouponnew.MyCouponNewFragment;

import u1.j_2;

/**
 * Reload callback for MyCouponNewFragment; the action value selects which list is reloaded.
 */
public final class CouponRefreshListener implements j_2 {
    public final MyCouponNewFragment fragment;
    public final int action;
    public CouponRefreshListener(final MyCouponNewFragment f, final int a) {
        action = a;
        fragment = f;
    }

    /**
     * Each branch stops its spinner before reloading, so the indicator is cleared even if the
     * reload takes time.
     */
    @Override
    public final void h() {
        final MyCouponNewFragment f;
        switch (action) {
            case 2: {
                f = this.fragment;
                f.binding.unusedRefreshLayout.setRefreshing(false);
                f.loadMyCouponList();
                break;
            }
            case 1: {
                f = this.fragment;
                f.binding.couponRefreshLayout.setRefreshing(false);
                f.loadCouponList();
                break;
            }
            case 0: {
                f = this.fragment;
                // tabType 1 means the coupon list; any other value reloads the my-coupon data.
                if (f.tabType == 1) {
                    f.loadCouponList();
                } else {
                    f.loadMyCouponList();
                }
                break;
            }
            // Any action other than 0, 1 or 2 is treated as the used-coupons layout.
            default: {
                f = this.fragment;
                f.binding.usedRefreshLayout.setRefreshing(false);
                f.loadMyCouponList();
                break;
            }
        }
    }
}
