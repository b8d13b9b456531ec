package layouts;

import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.base.Toolbar;

/**
 * Holder of fragment_dm.
 */
public final class FragmentDmBinding {
    public final RecyclerView rvContent;
    public final Toolbar toolbar;

    public FragmentDmBinding(RecyclerView rvContent, Toolbar toolbar) {
        this.rvContent = rvContent;
        this.toolbar = toolbar;
    }
}
