package home;

import com.google.android.material.appbar.AppBarLayout;
import com.midero.tkec.ui.home.HomeFragment;

/**
 * Pull-to-refresh works only while the home page's app bar is fully expanded.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeFragment fragment;

    public AppBarOffsetListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.binding.swipeRefreshLayout.setEnabled(verticalOffset == 0);
    }
}
