/*
 * Wraps a RecyclerView adapter so that an optional header view comes before its items and an
 * optional footer view after them. getItemViewType and onBindViewHolder shift positions by one
 * when a header is set before passing them to the inner adapter. View types -1 and -2 mark the
 * extra rows, so onCreateViewHolder can wrap those views directly. Attaching records the layout
 * manager: a grid gets a HeaderSpanSizeLookup, and a staggered grid gets full-span params on
 * header and footer views. Lifecycle callbacks and observer registration go to the inner adapter.
 */
package header;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class HeaderFooterAdapter extends RecyclerView.Adapter {
    /**
     * Supplies every row except the header and footer.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Null means no footer row; setting or clearing it changes getItemCount by one.
     */
    public View footer;
    /**
     * Null means no header row; when set, every inner position moves down by one.
     */
    public View header;
    /**
     * Captured in onAttachedToRecyclerView; while it is still null, onCreateViewHolder skips the
     * staggered-grid params.
     */
    public RecyclerView.LayoutManager layoutManager;

    public HeaderFooterAdapter(RecyclerView.Adapter recyclerViewAdapter) {
        this.adapter = recyclerViewAdapter;
        recyclerViewAdapter.registerAdapterDataObserver(new ForwardingObserver(0, this));
    }

    @Override
    public final int getItemCount() {
        int i;
        // Inner count plus one for each extra view; for example, 5 items with both views set gives
        // 7, and with only a footer gives 6.
        int itemCount = this.adapter.getItemCount();
        if (this.header != null) {
            i = 1;
        } else {
            i = 0;
        }
        itemCount += i;
        if (this.footer != null) {
            i = 1;
        } else {
            i = 0;
        }
        return itemCount + i;
    }

    @Override
    public final long getItemId(int i) {
        return this.adapter.getItemId(i);
    }

    // -1 marks the header row, -2 the footer row
    @Override
    public final int getItemViewType(int i) {
        if (this.header != null && i == 0) {
            return -1;
        }
        // Tested after the header, so with no inner items and both views set, the count is 2:
        // position 0 is the header and position 1 is the footer.
        if (this.footer != null && i == getItemCount() - 1) {
            return -2;
        }
        if (this.header != null) {
            // Removes the header offset: with a header, wrapper position 3 is inner position 2.
            i--;
        }
        // If the inner adapter itself returns -1 or -2 while the matching view is set,
        // onCreateViewHolder builds a header or footer holder for that row instead.
        return this.adapter.getItemViewType(i);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.adapter.onAttachedToRecyclerView(recyclerView);
        // Read at attach time, so the layout manager must already be on the RecyclerView for the
        // grid and staggered handling to apply.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        this.layoutManager = layoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces any span lookup already set on the grid.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        // Header and footer rows are not bound; their views are shown as they were set.
        if (getItemViewType(i) != -1) {
            if (getItemViewType(i) != -2) {
                if (this.header != null) {
                    // Uses the same offset as getItemViewType, so inner position 0 is bound at
                    // wrapper position 1.
                    i--;
                }
                this.adapter.onBindViewHolder(recyclerViewHolder, i);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (i == -1) {
            view = this.header;
        } else if (i == -2) {
            view = this.footer;
        } else {
            view = null;
        }
        // A null view here means an inner type, or -1/-2 with the matching view unset; the inner
        // adapter then creates the holder.
        if (view != null) {
            // In a staggered grid, the view's width and height are copied into new
            // StaggeredGridLayoutManager.LayoutParams with full span set. Without existing params, -1 and -2 are used, which are
            // ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT.
            if (this.layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams staggeredLayoutParams;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    staggeredLayoutParams = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height);
                } else {
                    staggeredLayoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                }
                staggeredLayoutParams.setFullSpan(true);
                view.setLayoutParams(staggeredLayoutParams);
            }
            // Every holder made for the header or footer wraps that same View object.
            return new WrappedViewHolder(view);
        }
        return this.adapter.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder recyclerViewHolder) {
        return this.adapter.onFailedToRecycleView(recyclerViewHolder);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder recyclerViewHolder) {
        this.adapter.onViewAttachedToWindow(recyclerViewHolder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder recyclerViewHolder) {
        this.adapter.onViewDetachedFromWindow(recyclerViewHolder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerViewHolder) {
        this.adapter.onViewRecycled(recyclerViewHolder);
    }

    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers are registered on the inner adapter rather than on this wrapper, and
        // unregistering mirrors this.
        this.adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        this.adapter.unregisterAdapterDataObserver(observer);
    }
}
