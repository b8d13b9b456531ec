package app.common;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of cell_wish_list, one wish-list row.
 */
public final class Request {
    public final FrameLayout deleteView;
    public final ImageView imageView;
    public final LinearLayout contentView;
    public final TextView dateView;
    public final TextView nameView;
    public final TextView numberView;

    public Request(FrameLayout deleteView, ImageView imageView, LinearLayout contentView, TextView dateView,
                   TextView nameView, TextView numberView) {
        this.deleteView = deleteView;
        this.imageView = imageView;
        this.contentView = contentView;
        this.dateView = dateView;
        this.nameView = nameView;
        this.numberView = numberView;
    }
}
