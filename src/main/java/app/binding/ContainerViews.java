package app.binding;

import android.widget.LinearLayout;

/**
 * Wraps a single LinearLayout; the reference is final and never reassigned.
 */
public final class ContainerViews {
    public final LinearLayout container;

    public ContainerViews(LinearLayout container) {
        this.container = container;
    }
}
