package app.home.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.my.buylist.BuyListFragment;
import com.midero.tkec.ui.my.solnenix.SolneNixFragment;

import org.json.JSONArray;

import q1.ScrollListener;
import q1.ScrollbarController;

/**
 * The default branch of app.home.list.LoadMoreScrollListener: RecyclerView's FastScroller scroll
 * listener (its package-private fields), which the first commit merged into this class. The build
 * uses androidx.recyclerview.widget.FastScroller inside RecyclerView; no app code constructs it.
 */
public final class LoadMoreScrollListener extends ScrollListener {
    public final int type;
    public final Object target;

    public LoadMoreScrollListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        switch (this.type) {
            default:
                {
                    ScrollbarController scrollbar = (ScrollbarController) this.target;
                    // Offsets come from the RecyclerView passed in, while ranges come from
                    // scrollbar.recyclerView; the math assumes they are the same view.
                    int horizontalOffset = view.computeHorizontalScrollOffset();
                    int verticalOffset = view.computeVerticalScrollOffset();
                    int minimumRange = scrollbar.minimumRange;
                    int verticalRange = scrollbar.recyclerView.computeVerticalScrollRange();
                    int viewHeight = scrollbar.viewHeight;
                    // A bar is needed only when the content is longer than the view and the view
                    // is at least minimumRange long.
                    scrollbar.needsVertical = verticalRange - viewHeight > 0 && viewHeight >= minimumRange;
                    int horizontalRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                    int viewWidth = scrollbar.viewWidth;
                    boolean needsHorizontal;
                    if (horizontalRange - viewWidth > 0 && viewWidth >= minimumRange) {
                        needsHorizontal = true;
                    } else {
                        needsHorizontal = false;
                    }
                    scrollbar.needsHorizontal = needsHorizontal;
                    boolean needsVertical = scrollbar.needsVertical;
                    if (!needsVertical && !needsHorizontal) {
                        // state is changed to 0 only when it is not 0 already.
                        if (scrollbar.state != 0) {
                            scrollbar.setState(0);
                        }
                    } else {
                        if (needsVertical) {
                            float height = viewHeight;
                            // verticalRange is larger than viewHeight here, so the divisor is
                            // positive. With viewHeight 1000, range 4000 and offset 0, the center
                            // is 125 and the length is min(1000, 250) = 250.
                            scrollbar.verticalThumbCenter = (int) ((height / 2.0F + verticalOffset) * height / verticalRange);
                            scrollbar.verticalThumbLength = Math.min(viewHeight, viewHeight * viewHeight / verticalRange);
                        }
                        if (scrollbar.needsHorizontal) {
                            float width = viewWidth;
                            scrollbar.horizontalThumbCenter = (int) ((width / 2.0F + horizontalOffset) * width / horizontalRange);
                            scrollbar.horizontalThumbLength = Math.min(viewWidth, viewWidth * viewWidth / horizontalRange);
                        }
                        int state = scrollbar.state;
                        // Only states 0 and 1 move to 1; any other state is left as it is.
                        if (state == 0 || state == 1) {
                            scrollbar.setState(1);
                        }
                    }
                    return;
                }
        }
    }
}
