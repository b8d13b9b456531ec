package holders;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.IncludeProgressBinding;

/**
 * Holder of fragment_push_account.
 */
public final class TkMoneyBinding {
    public final Button btnBind;
    public final Button btnHome;
    public final CardView cvMntView;
    public final IncludeProgressBinding includeProgress;
    public final LinearLayout llLogin;
    public final RelativeLayout llNoData;
    public final RelativeLayout rlContent;
    public final RecyclerView rvContent;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public TkMoneyBinding(Button btnBind, Button btnHome, CardView cvMntView, IncludeProgressBinding includeProgress, LinearLayout llLogin,
            RelativeLayout llNoData, RelativeLayout rlContent, RecyclerView rvContent, SwipeRefreshLayout swipeRefreshLayout) {
        this.btnBind = btnBind;
        this.btnHome = btnHome;
        this.cvMntView = cvMntView;
        this.includeProgress = includeProgress;
        this.llLogin = llLogin;
        this.llNoData = llNoData;
        this.rlContent = rlContent;
        this.rvContent = rvContent;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
