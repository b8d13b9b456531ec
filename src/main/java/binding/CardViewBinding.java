package binding;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.AutoFitGridRecyclerView;
import com.midero.tkec.ui.common.CustomTagGroupView;

import app.binding.IncludeProgressBinding;

/**
 * View holder of fragment_coupon: tag row, progress cover, coupon grid, pull-to-refresh and
 * toolbar. kind is the layout's number and is only stored.
 */
public final class CardViewBinding {
    public final CustomTagGroupView tagGroup;
    public final IncludeProgressBinding progressBinding;
    public final AutoFitGridRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final int kind;

    public CardViewBinding(CustomTagGroupView tagGroup, IncludeProgressBinding progressBinding,
            AutoFitGridRecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, int kind) {
        this.tagGroup = tagGroup;
        this.progressBinding = progressBinding;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.kind = kind;
    }
}
