package binding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomTagGroupView;
import com.wenjian.loopbanner.LoopBanner;

import databinding.CouponItemBinding;

/**
 * Holder of fragment_home.
 */
public final class HomeBinding {
    public final AppBarLayout appBarLayout;
    public final CustomTagGroupView customTagGroup;
    public final CouponItemBinding includeSolneNix;
    public final LoopBanner loopBanner;
    public final RecyclerView rvHomeFunc;
    public final RecyclerView rvHomeNews;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;

    public HomeBinding(AppBarLayout appBarLayout, CustomTagGroupView customTagGroup, CouponItemBinding includeSolneNix, LoopBanner loopBanner,
            RecyclerView rvHomeFunc, RecyclerView rvHomeNews, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
        this.appBarLayout = appBarLayout;
        this.customTagGroup = customTagGroup;
        this.includeSolneNix = includeSolneNix;
        this.loopBanner = loopBanner;
        this.rvHomeFunc = rvHomeFunc;
        this.rvHomeNews = rvHomeNews;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }
}
