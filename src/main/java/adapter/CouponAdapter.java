package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.coupon.CouponFragment;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.binding.VariantHolder;
import app.home.list.ClickHandler;
import app.json.Coupon;
import app.util.AppUtils;
import loader.ImageLoader;

/**
 * Grid of coupon cells (cell_coupon) for CouponFragment: filteredCoupons when a tag filter is set,
 * else allCoupons. A cell opens the coupon's detail; coupons the member holds show as received.
 */
public final class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponCell> {
    public final CouponFragment fragment;
    public ArrayList allCoupons = null;
    public ArrayList filteredCoupons = null;
    public VariantHolder myCouponData = null;
    /** The list the grid shows; reset() drops it and the next draw takes it again. */
    public ArrayList items = null;

    public CouponAdapter(CouponFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Drops the shown list, so the next draw takes it again from filteredCoupons or allCoupons.
     */
    public void reset() {
        items = null;
    }

    private ArrayList shown() {
        if (items == null) {
            items = filteredCoupons != null ? filteredCoupons : allCoupons;
        }
        return items;
    }

    /**
     * Marks each coupon whose couponId is in my nonExclv or exclusive lists (VariantHolder kind 12:
     * primary, secondary); a null holder unmarks all. A null list is left alone.
     */
    public static void applyMyCoupons(VariantHolder my, ArrayList coupons) {
        if (coupons == null) {
            return;
        }
        for (Object item : coupons) {
            Coupon coupon = (Coupon) item;
            coupon.selected = my != null
                    && (contains((JSONArray) my.primary, coupon.getCouponId()) || contains((JSONArray) my.secondary, coupon.getCouponId()));
        }
    }

    private static boolean contains(JSONArray list, String couponId) {
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json != null && couponId.equalsIgnoreCase(json.optString("couponId", ""))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return shown() == null ? 0 : shown().size();
    }

    @Override
    public CouponCell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponCell(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponCell cell, int position) {
        Coupon coupon = (Coupon) shown().get(position);
        JSONObject json = coupon.json;
        String imageUrl = json == null || json.isNull("imageUrl") ? null : json.optString("imageUrl");
        AppUtils.loadImage(cell.itemView.getContext(), ImageLoader.getInstance().buildUrl(imageUrl), cell.image, R.drawable.icon_loading);
        cell.title.setText(coupon.getCouponTitle());
        cell.date.setText(coupon.getUseEndTime());
        if (coupon.selected) {
            cell.state.setText(R.string.coupon_detail_received);
            cell.state.setVisibility(View.VISIBLE);
        } else if (coupon.getRemainQty() <= 0) {
            cell.state.setText(R.string.remain_qty_0);
            cell.state.setVisibility(View.VISIBLE);
        } else {
            cell.state.setVisibility(View.GONE);
        }
        cell.itemView.setOnClickListener(new ClickHandler(this, 7, coupon));
    }

    public static final class CouponCell extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView date;
        public final TextView state;

        public CouponCell(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivCouponImage);
            title = (TextView) itemView.findViewById(R.id.tvCouponTitle);
            date = (TextView) itemView.findViewById(R.id.tvCouponDate);
            state = (TextView) itemView.findViewById(R.id.tvCouponState);
        }
    }
}
