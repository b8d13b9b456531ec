package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder of a push cell (cell_push_account, cell_push_device).
 */
public final class PushCellBinding {
    public final LinearLayout llRoot;
    public final TextView tvMessage;
    public final TextView tvStartTime;

    public PushCellBinding(LinearLayout llRoot, TextView tvMessage, TextView tvStartTime) {
        this.llRoot = llRoot;
        this.tvMessage = tvMessage;
        this.tvStartTime = tvStartTime;
    }
}
