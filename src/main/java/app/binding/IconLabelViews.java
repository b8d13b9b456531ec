/*
 * Holds an icon image view and a label text view, each set once by the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class IconLabelViews {
    public final ImageView icon;
    public final TextView label;

    public IconLabelViews(ImageView icon, LinearLayout layout, TextView label) {
        this.icon = icon;
        this.label = label;
    }
}
