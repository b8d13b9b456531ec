package app.binding;

import android.widget.TextView;

/**
 * View holder of view_custom_2item_select_btn: the texts of the two tiers.
 */
public final class BuyDetailBinding {
    public TextView text1;
    public TextView text2;

    public BuyDetailBinding(TextView text1, TextView text2) {
        this.text1 = text1;
        this.text2 = text2;
    }
}
