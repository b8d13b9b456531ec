package app.binding;

import android.view.View;
import android.widget.TextView;

import com.tkec.kuai3c.R;

/**
 * View holder of view_custom_1item_select_btn: the text of the chosen item. Also the one text of a
 * list title row (cell_my_menu_title, and cell_my_coupon_title through bind).
 */
public final class BannerBinding {
    public TextView tvItem1;

    public BannerBinding(TextView tvItem1) {
        this.tvItem1 = tvItem1;
    }

    public static BannerBinding bind(View rootView) {
        TextView tvSectionTitle = rootView.findViewById(R.id.tvSectionTitle);
        if (tvSectionTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvSectionTitle)));
        }
        return new BannerBinding(tvSectionTitle);
    }
}
