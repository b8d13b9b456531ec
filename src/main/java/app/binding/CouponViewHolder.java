package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tkec.kuai3c.R;

/**
 * View holder of cell_my_exchange, one exchange page: the QR code with its title, position,
 * countdown and buttons, and the expired overlay (card with title, text and two buttons).
 */
public final class CouponViewHolder {
    public final ImageView qrImage;
    public final TextView titleText;
    public final TextView indexText;
    public final TextView labelText;
    public final TextView countDownText;
    public final View refreshButton;
    public final View previousButton;
    public final View nextButton;
    public final View overlay;
    public final View card;
    public final TextView title;
    public final TextView subtitle;
    public final View divider;
    public final View separator;
    public final View leftButton;
    public final View rightButton;

    public CouponViewHolder(ImageView qrImage, TextView titleText, TextView indexText, TextView labelText, TextView countDownText, View refreshButton, View previousButton, View nextButton, View overlay, View card, TextView title, TextView subtitle, View divider, View separator, View leftButton, View rightButton) {
        this.qrImage = qrImage;
        this.titleText = titleText;
        this.indexText = indexText;
        this.labelText = labelText;
        this.countDownText = countDownText;
        this.refreshButton = refreshButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.overlay = overlay;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.separator = separator;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    public static CouponViewHolder bind(View view) {
        int[] ids = {R.id.ivExchangeQr, R.id.tvExchangeTitle, R.id.tvExchangeIndex, R.id.tvExchangeLabel,
                R.id.tvExchangeCountDown, R.id.ivExchangeRefresh, R.id.ivExchangePrev, R.id.ivExchangeNext,
                R.id.rlExpiredFull, R.id.rlExpiredDialog, R.id.tvExpiredTitle, R.id.tvExpiredText,
                R.id.rlExpiredLine1, R.id.rlExpiredLine2, R.id.btnExpiredBack, R.id.btnExpiredRefresh};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new CouponViewHolder((ImageView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3],
                (TextView) views[4], views[5], views[6], views[7], views[8], views[9], (TextView) views[10],
                (TextView) views[11], views[12], views[13], views[14], views[15]);
    }
}
