package listener;

import android.view.View;
import android.widget.TextView;

import app.json.CouponDetail;
import app.util.AppUtils;

import com.midero.tkec.ui.my.myuselist.MyUseListFragment;

/**
 * Clicks of the use list. The clicked view's tag is its row index in AppUtils.primaryItems and
 * AppUtils.secondaryItems. 0 lowers the row's quantity (not below 1), 1 raises it (not above the
 * coupon's unused quantity), 2 deletes the row, 3 closes the delete-all dialog, 4 deletes every row.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MyUseListFragment fragment;
    public final int action;

    public ActionClickListener(MyUseListFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                int idx = (Integer) v.getTag();
                int qty = (Integer) AppUtils.secondaryItems.get(idx);
                if (qty > 1) {
                    AppUtils.secondaryItems.set(idx, qty - 1);
                    ((TextView) fragment.qtyViews.get(idx)).setText(String.valueOf(qty - 1));
                }
                return;
            }
            case 1: {
                int idx = (Integer) v.getTag();
                int qty = (Integer) AppUtils.secondaryItems.get(idx);
                if (qty < ((CouponDetail) AppUtils.primaryItems.get(idx)).getUnusedQty()) {
                    AppUtils.secondaryItems.set(idx, qty + 1);
                    ((TextView) fragment.qtyViews.get(idx)).setText(String.valueOf(qty + 1));
                }
                return;
            }
            case 2: {
                int idx = (Integer) v.getTag();
                AppUtils.primaryItems.remove(idx);
                AppUtils.secondaryItems.remove(idx);
                MyUseListFragment.renderUseList(fragment, AppUtils.primaryItems, AppUtils.secondaryItems);
                return;
            }
            case 3:
                fragment.binding.delDialogFullRelativeLayout.setVisibility(View.GONE);
                return;
            default:
                fragment.binding.delDialogFullRelativeLayout.setVisibility(View.GONE);
                AppUtils.primaryItems.clear();
                AppUtils.secondaryItems.clear();
                MyUseListFragment.renderUseList(fragment, AppUtils.primaryItems, AppUtils.secondaryItems);
                return;
        }
    }
}
