package common;

import android.view.View;

import com.tkec.kuai3c.R;

/**
 * Two holders under one name: the views of fragment_store_map (built by StoreMapFragment) and, through
 * bind, the views of an unused-coupon cell (cell_my_coupon: image, click row, title, end date).
 */
public final class CouponItemBinding {
    public View fabList;
    public View fabLocation;
    public View mapView;
    public View shopCard;
    public View toolbar;

    public View first;
    public View second;
    public View third;
    public View fourth;

    public CouponItemBinding(View fabList, View fabLocation, View mapView, View shopCard, View toolbar) {
        this.fabList = fabList;
        this.fabLocation = fabLocation;
        this.mapView = mapView;
        this.shopCard = shopCard;
        this.toolbar = toolbar;
    }

    private CouponItemBinding() {
    }

    public static CouponItemBinding bind(View rootView) {
        int[] ids = {R.id.ivCouponImage, R.id.llCouponItem, R.id.tvCouponTitle, R.id.tvCouponDate};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        CouponItemBinding binding = new CouponItemBinding();
        binding.first = views[0];
        binding.second = views[1];
        binding.third = views[2];
        binding.fourth = views[3];
        return binding;
    }
}
