package header;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import q1.f0_2;
import q1.u0_2;
import q1.x_2;
import q1.z0_2;

/**
 * Wraps another adapter, adding an optional header before its items and an optional footer after
 * them. Inner positions shift by one while a header is set.
 */
public final class HeaderFooterAdapter extends x_2 {
    public final x_2 adapter;
    public View footer;
    public View header;
    public f0_2 layoutManager;

    public HeaderFooterAdapter(x_2 recyclerViewAdapter) {
        this.adapter = recyclerViewAdapter;
        // Registers a kind 0 ForwardingObserver with the wrapped adapter.
        recyclerViewAdapter.m(new ForwardingObserver(0, this));
    }

    /**
     * The wrapped count plus one for each of header and footer that is set. For example, 5 items
     * with both give 7.
     */
    @Override
    public final int a() {
        int i;
        int itemCount = this.adapter.a();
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
    public final long b(int i) {
        return this.adapter.b(i);
    }

    // -1 marks the header row, -2 the footer row
    @Override
    public final int c(int i) {
        if (this.header != null && i == 0) {
            return -1;
        }
        if (this.footer != null && i == a() - 1) {
            return -2;
        }
        // With a header, outer position 3 maps to inner item 2.
        if (this.header != null) {
            i--;
        }
        return this.adapter.c(i);
    }

    @Override
    public final void e(RecyclerView recyclerView) {
        this.adapter.e(recyclerView);
        // Kept so that g can tell whether header and footer views need staggered params.
        f0_2 layoutManager = recyclerView.getLayoutManager();
        this.layoutManager = layoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces the grid's span lookup so that header and footer rows can span the row.
            gridLayoutManager.K = new HeaderSpanSizeLookup(this, gridLayoutManager);
        }
    }

    /**
     * Header and footer rows are skipped, since their views are supplied directly.
     */
    @Override
    public final void f(u0_2 recyclerViewHolder, int i) {
        if (c(i) != -1) {
            if (c(i) != -2) {
                if (this.header != null) {
                    i--;
                }
                this.adapter.f(recyclerViewHolder, i);
            }
        }
    }

    @Override
    public final u0_2 g(ViewGroup viewGroup, int i) {
        View view;
        if (i == -1) {
            view = this.header;
        } else if (i == -2) {
            view = this.footer;
        } else {
            view = null;
        }
        if (view != null) {
            // In a staggered grid, the view's width and height are copied into new z0_2 params
            // with f set. Without existing params, -1 and -2 are used, which are
            // ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT.
            if (this.layoutManager instanceof StaggeredGridLayoutManager) {
                z0_2 staggeredLayoutParams;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    staggeredLayoutParams = new z0_2(layoutParams.width, layoutParams.height);
                } else {
                    staggeredLayoutParams = new z0_2(-1, -2);
                }
                staggeredLayoutParams.f = true;
                view.setLayoutParams(staggeredLayoutParams);
            }
            return new WrappedViewHolder(view);
        }
        // Any other type, including -1 or -2 while that view is null, is created by the wrapped
        // adapter.
        return this.adapter.g(viewGroup, i);
    }

    @Override
    public final void h(RecyclerView recyclerView) {
        this.adapter.h(recyclerView);
    }

    @Override
    public final boolean i(u0_2 recyclerViewHolder) {
        return this.adapter.i(recyclerViewHolder);
    }

    @Override
    public final void j(u0_2 recyclerViewHolder) {
        this.adapter.j(recyclerViewHolder);
    }

    @Override
    public final void k(u0_2 recyclerViewHolder) {
        this.adapter.k(recyclerViewHolder);
    }

    @Override
    public final void l(u0_2 recyclerViewHolder) {
        this.adapter.l(recyclerViewHolder);
    }

    @Override
    public final void m(ForwardingObserver observer) {
        this.adapter.m(observer);
    }

    @Override
    public final void n(ForwardingObserver observer) {
        this.adapter.n(observer);
    }
}
