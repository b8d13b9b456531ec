package binding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_my: the menu list, its pull-to-refresh and the toolbar. kind is the layout's
 * number and is only stored.
 */
public final class MainBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbarView;
    public final int kind;

    public MainBinding(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbarView, int kind, boolean unused) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbarView = toolbarView;
        this.kind = kind;
    }
}
