package support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tkec.kuai3c.R;

/**
 * View holder of view_shop_card: store image, name, address, phone and the navigation icon.
 */
public final class CardViewBinding {
    public final ImageView storeImage;
    public final ImageView mapNav;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView phoneText;

    public CardViewBinding(ImageView storeImage, ImageView mapNav, TextView nameText, TextView addressText,
            TextView phoneText) {
        this.storeImage = storeImage;
        this.mapNav = mapNav;
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    public static CardViewBinding bind(View view) {
        int missingId = R.id.ivStoreImage;
        ImageView storeImage = (ImageView) com.bumptech.glide.c.c(view, R.id.ivStoreImage);
        if (storeImage != null) {
            missingId = R.id.ivMapNav;
            ImageView mapNav = (ImageView) com.bumptech.glide.c.c(view, R.id.ivMapNav);
            if (mapNav != null) {
                missingId = R.id.tvStoreName;
                TextView nameText = (TextView) com.bumptech.glide.c.c(view, R.id.tvStoreName);
                if (nameText != null) {
                    missingId = R.id.tvStoreAddress;
                    TextView addressText = (TextView) com.bumptech.glide.c.c(view, R.id.tvStoreAddress);
                    if (addressText != null) {
                        missingId = R.id.tvStorePhone;
                        TextView phoneText = (TextView) com.bumptech.glide.c.c(view, R.id.tvStorePhone);
                        if (phoneText != null) {
                            return new CardViewBinding(storeImage, mapNav, nameText, addressText, phoneText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
