package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.DateFilterState;

import app.json.RegionItem;

import com.midero.tkec.ui.my.buylist.BuyListFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;

import dialog.DialogResultListener;
import dialog.SelectionListener;

/**
 * Listener whose kind selects what it serves; fragment is the page that owns it.
 * Kind 7: the buy list's month filter (a ChooserDialog result): takes the chosen month and reloads
 * the list from page 0. Kind 22: the member profile's city/region button (Custom2ItemSelectBtn); it
 * only carries the page, which the button's picker asks for regions and writes the chosen pair to.
 * Kinds 25, 26 and 27: the pull-to-refresh of MyCouponAccount, MyCouponFragment and MyCouponNormal;
 * each reloads the coupon data.
 */
public final class SelectListener implements SwipeRefreshLayout.OnRefreshListener, SelectionListener, DialogResultListener {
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

    @Override
    public final void onChooserResult(int requestCode, int selectedIndex, RegionItem selectedItem) {
        switch (kind) {
            case 7: {
                BuyListFragment buyList = (BuyListFragment) fragment;
                buyList.filterState = new DateFilterState(buyList, selectedIndex, selectedItem);
                // A pending request must not block the reload.
                buyList.loading = 0;
                buyList.queryData(true);
                break;
            }
        }
    }
}
