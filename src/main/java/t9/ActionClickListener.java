package t9;

import android.view.View;

import com.midero.tkec.ui.coupon.coupondetail.CouponDetailFragment;

/**
 * Buttons of the coupon detail's in-page dialogs. 0: close the result dialog. 1: close the
 * "go to my coupons" dialog. 2: close it and open my coupons.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CouponDetailFragment fragment;
    public final int kind;

    public ActionClickListener(CouponDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.viewHolder.resultDialogFullRelativeLayout.setVisibility(View.GONE);
                break;
            case 1:
                fragment.viewHolder.gotoDialogFullRelativeLayout.setVisibility(View.GONE);
                break;
            default:
                fragment.viewHolder.gotoDialogFullRelativeLayout.setVisibility(View.GONE);
                fragment.openDeepLink("mycouponnew");
                break;
        }
    }
}
