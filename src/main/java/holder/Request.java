package holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.IncludeProgressBinding;

import com.midero.tkec.ui.base.Toolbar;

/**
 * Views of fragment_buy_list. The fields are untyped; callers cast them. kind is the layout's
 * number and is only stored.
 */
public final class Request {
    public final Object cvMonth;
    public final Object includeProgress;
    public final Object llContent;
    public final Object llNoData;
    public final Object rvContent;
    public final Object toolbar;
    public final Object tvFilter;
    public final int kind;

    public Request(CardView cvMonth, IncludeProgressBinding includeProgress, LinearLayout llContent, LinearLayout llNoData,
                   RecyclerView rvContent, Toolbar toolbar, TextView tvFilter, int kind) {
        this.cvMonth = cvMonth;
        this.includeProgress = includeProgress;
        this.llContent = llContent;
        this.llNoData = llNoData;
        this.rvContent = rvContent;
        this.toolbar = toolbar;
        this.tvFilter = tvFilter;
        this.kind = kind;
    }
}
