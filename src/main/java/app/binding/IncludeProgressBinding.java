package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the root of the include_progress layout (a centred progress bar).
 */
public final class IncludeProgressBinding {
    public final RelativeLayout root;

    public IncludeProgressBinding(RelativeLayout root) {
        this.root = root;
    }

    public static IncludeProgressBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludeProgressBinding((RelativeLayout) rootView);
    }
}
