package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the root of the include_progress layout (a centred progress bar).
 */
public final class IncludeProgressBinding {
    public final RelativeLayout root;
    /** The same root under the name some pages read. */
    public final RelativeLayout rootView;

    public IncludeProgressBinding(RelativeLayout root) {
        this.root = root;
        this.rootView = root;
    }

    public static IncludeProgressBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludeProgressBinding((RelativeLayout) rootView);
    }
}
