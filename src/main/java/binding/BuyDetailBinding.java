package binding;

import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_buy_detail: the invoice header (an include of cell_buy_list) and the item list.
 * kind is the layout's number and is only stored.
 */
public final class BuyDetailBinding {
    public final Object includeInfo;
    public final Object rvContent;
    public final Toolbar toolbar;
    public final int kind;

    public BuyDetailBinding(BuyInfoBinding includeInfo, RecyclerView rvContent, Toolbar toolbar, int kind) {
        this.includeInfo = includeInfo;
        this.rvContent = rvContent;
        this.toolbar = toolbar;
        this.kind = kind;
    }
}
