package binding;

import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_wish_list.
 */
public final class WishListBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public WishListBinding(RecyclerView recyclerView, Toolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
