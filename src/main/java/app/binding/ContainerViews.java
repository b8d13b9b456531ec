/*
 * Wraps a single LinearLayout and stores it once in the final field tabContainer.
 */
package app.binding;

import android.widget.LinearLayout;

public final class ContainerViews {
    public final LinearLayout tabContainer;

    public ContainerViews(LinearLayout container) {
        this.tabContainer = container;
    }
}
