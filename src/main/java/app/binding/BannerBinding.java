package app.binding;

import android.widget.TextView;

/**
 * View holder of view_custom_1item_select_btn: the text of the chosen item.
 */
public final class BannerBinding {
    public TextView tvItem1;

    public BannerBinding(TextView tvItem1) {
        this.tvItem1 = tvItem1;
    }
}
