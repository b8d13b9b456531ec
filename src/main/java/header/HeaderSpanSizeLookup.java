/*
 * Span lookup for a GridLayoutManager that gives the header and footer rows of a
 * HeaderFooterAdapter the full column count and every other row one column.
 */
package header;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderFooterAdapter adapter;
    public final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(HeaderFooterAdapter headerFooterAdapter, GridLayoutManager gridLayoutManager) {
        this.adapter = headerFooterAdapter;
        this.layoutManager = gridLayoutManager;
    }

    // Header and footer rows take the full span
    @Override
    public final int getSpanSize(int position) {
        boolean fullSpan = false;
        boolean isHeader = position == 0 && this.adapter.header != null;
        // Reads the adapter's views and count on each call. For example, with 3 columns, 4 inner
        // items and both views set, the count is 6: positions 0 and 5 get 3, and positions 1 to 4
        // get 1.
        if ((position == this.adapter.getItemCount() - 1 && this.adapter.footer != null) || isHeader) {
            fullSpan = true;
        }
        return fullSpan ? this.layoutManager.getSpanCount() : 1;
    }
}
