package app.binding;

import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomTabLayout;

/**
 * View holder of fragment_my_coupon: the normal/account tabs over their pager.
 */
public final class MyCouponBinding {
    public final IncludeProgressBinding includeProgress;
    public final RelativeLayout rlContent;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    public MyCouponBinding(IncludeProgressBinding includeProgress, RelativeLayout rlContent, SwipeRefreshLayout swipeRefreshLayout, CustomTabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        this.includeProgress = includeProgress;
        this.rlContent = rlContent;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
