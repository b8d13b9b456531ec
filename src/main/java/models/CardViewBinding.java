package models;

import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.IncludeProgressBinding;

/**
 * Holder of fragment_push_device.
 */
public final class CardViewBinding {
    public final CardView cvMntView;
    public final IncludeProgressBinding includeProgress;
    public final RelativeLayout llNoData;
    public final RecyclerView rvContent;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final int kind;

    public CardViewBinding(CardView cvMntView, IncludeProgressBinding includeProgress, RelativeLayout llNoData, RecyclerView rvContent, SwipeRefreshLayout swipeRefreshLayout, int kind) {
        this.cvMntView = cvMntView;
        this.includeProgress = includeProgress;
        this.llNoData = llNoData;
        this.rvContent = rvContent;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.kind = kind;
    }
}
