package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tkec.kuai3c.R;

/**
 * View holder of cell_my_coupon_new, one coupon row of MyCouponNewFragment's three lists.
 */
public final class CellMyCouponNewBinding {
    public final RelativeLayout clickLayout;
    public final ImageView imageView;
    public final RelativeLayout dateLayout;
    public final TextView titleText;
    public final TextView qtyText;
    public final TextView useDateText;
    public final TextView betweenText;
    public final RelativeLayout statusLayout;
    public final TextView remainEmptyText;
    public final ImageView checkImage;

    public CellMyCouponNewBinding(RelativeLayout clickLayout, ImageView imageView, RelativeLayout dateLayout, TextView titleText, TextView qtyText, TextView useDateText, TextView betweenText, RelativeLayout statusLayout, TextView remainEmptyText, ImageView checkImage) {
        this.clickLayout = clickLayout;
        this.imageView = imageView;
        this.dateLayout = dateLayout;
        this.titleText = titleText;
        this.qtyText = qtyText;
        this.useDateText = useDateText;
        this.betweenText = betweenText;
        this.statusLayout = statusLayout;
        this.remainEmptyText = remainEmptyText;
        this.checkImage = checkImage;
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    public static CellMyCouponNewBinding bind(View view) {
        int[] ids = {R.id.rlCouponClick, R.id.ivCouponImage, R.id.rlCouponDate, R.id.tvCouponTitle, R.id.tvCouponQty,
                R.id.tvCouponUseDate, R.id.tvCouponBetween, R.id.rlCouponStatus, R.id.tvCouponStatus, R.id.ivCouponCheck};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new CellMyCouponNewBinding((RelativeLayout) views[0], (ImageView) views[1], (RelativeLayout) views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
                (RelativeLayout) views[7], (TextView) views[8], (ImageView) views[9]);
    }
}
