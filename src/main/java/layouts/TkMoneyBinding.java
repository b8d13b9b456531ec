package layouts;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.IncludeProgressBinding;
import com.midero.tkec.ui.base.Toolbar;
import databinding.CouponItemBinding;

/**
 * Views of fragment_tk_money, the K-coin balance and history page.
 */
public final class TkMoneyBinding {
    public final Button btnUse;
    public final CardView cvMntView;
    public final IncludeProgressBinding includeProgress;
    public final CouponItemBinding includeSolneNix;
    public final RelativeLayout llContent;
    public final LinearLayout llNoData;
    public final RadioGroup rgType;
    public final RecyclerView rvContent;
    public final Toolbar toolbar;
    public final TextView tvNoData;

    public TkMoneyBinding(Button btnUse, CardView cvMntView, IncludeProgressBinding includeProgress, CouponItemBinding includeSolneNix, RelativeLayout llContent, LinearLayout llNoData, RadioGroup rgType, RecyclerView rvContent, Toolbar toolbar, TextView tvNoData) {
        this.btnUse = btnUse;
        this.cvMntView = cvMntView;
        this.includeProgress = includeProgress;
        this.includeSolneNix = includeSolneNix;
        this.llContent = llContent;
        this.llNoData = llNoData;
        this.rgType = rgType;
        this.rvContent = rvContent;
        this.toolbar = toolbar;
        this.tvNoData = tvNoData;
    }
}
