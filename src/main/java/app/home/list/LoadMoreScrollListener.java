package app.home.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.my.buylist.BuyListFragment;
import com.midero.tkec.ui.my.solnenix.SolneNixFragment;

import org.json.JSONArray;

/**
 * One class serves two roles chosen by type: paging for BuyListFragment (0) and paging for
 * SolneNixFragment (1). target must be the matching object.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Object target;

    public LoadMoreScrollListener(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    private final void unusedStateHook(int state) {}

    private final void unusedOffsetHook(int offset) {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int type = this.type;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        switch (this.type) {
            case 0:
                {
                    BuyListFragment listFragment = (BuyListFragment) this.target;
                    // No page is requested until buyListResult exists.
                    if (listFragment.buyListResult != null) {
                        int lastVisible = ((LinearLayoutManager) ((RecyclerView) listFragment.binding.rvContent).getLayoutManager()).findLastVisibleItemPosition();
                        JSONArray array = listFragment.buyListResult.array;
                        int threshold;
                        if (array == null) {
                            threshold = 0;
                        } else {
                            // With 20 items the threshold is 15, so a request is made once
                            // lastVisible is 16 or more. A null array gives -5, so any lastVisible
                            // of -4 or more triggers it.
                            threshold = array.length();
                        }
                        // Request the next page once within five items of the end.
                        threshold -= 5;
                        // This is checked on every scroll event, so queryData(false) can be
                        // called repeatedly while the view stays past the threshold.
                        if (lastVisible > threshold) {
                            listFragment.queryData(false);
                        }
                    }
                    return;
                }
            case 1:
                {
                    SolneNixFragment moneyFragment = (SolneNixFragment) this.target;
                    if (moneyFragment.dataHolder != null) {
                        int lastVisible = ((LinearLayoutManager) ((RecyclerView) moneyFragment.binding.rvContent).getLayoutManager()).findLastVisibleItemPosition();
                        JSONArray array = moneyFragment.dataHolder.array;
                        int threshold;
                        if (array == null) {
                            threshold = 0;
                        } else {
                            threshold = array.length();
                        }
                        threshold -= 5;
                        if (lastVisible > threshold) {
                            moneyFragment.requestMoney(false);
                        }
                    }
                    return;
                }
        }
    }
}
