package header;

import android.view.View;

import q1.u0_2;

/**
 * Holder for a header or footer view built by HeaderFooterAdapter.g.
 */
public final class WrappedViewHolder extends u0_2 {
    public WrappedViewHolder(View view) {
        super(view);
    }
}
