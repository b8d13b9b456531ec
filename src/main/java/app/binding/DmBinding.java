package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image, title and start time of a DM cell (cell_dm_item) or a news cell (cell_home_news_item).
 */
public final class DmBinding {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView timeView;

    public DmBinding(ImageView imageView, TextView titleView, TextView timeView) {
        this.imageView = imageView;
        this.titleView = titleView;
        this.timeView = timeView;
    }
}
