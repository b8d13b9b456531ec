package home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midero.tkec.ui.home.HomeFragment;

import listeners.ActionListener;

/**
 * The home page's pull-to-refresh reloads it; the bind reminder's confirm button opens card binding.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActionListener {
    public final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }

    @Override
    public void showCouponIfActive() {
        fragment.openBindCardPage();
    }
}
