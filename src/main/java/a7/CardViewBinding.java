package a7;

import android.view.View;

import com.tkec.kuai3c.R;

/**
 * Five views of a card cell: a pet card (cell_pet_card_detail, built by MultiTypeAdapter) or, through
 * bind, a store card (view_shop_card: image, directions icon, name, address, phone).
 */
public final class CardViewBinding {
    public final View imageView;
    public final View slotView;
    public final View subtitleView;
    public final View titleView;
    public final View detailView;
    public final int kind;

    public CardViewBinding(View imageView, View slotView, View subtitleView, View titleView, View detailView, int kind) {
        this.imageView = imageView;
        this.slotView = slotView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.detailView = detailView;
        this.kind = kind;
    }

    public static CardViewBinding bind(View rootView) {
        int[] ids = {R.id.ivStoreImage, R.id.ivMapNav, R.id.tvStoreAddress, R.id.tvStoreName, R.id.tvStorePhone};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new CardViewBinding(views[0], views[1], views[2], views[3], views[4], 0);
    }
}
