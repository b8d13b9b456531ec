package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder of view_action_btn2 (ivIcon, tvTitle) and of view_custom_sel_date_btn (imgArrow,
 * rlContent, tvSelDate).
 */
public final class ActionBtn2Views {
    public ImageView ivIcon;
    public TextView tvTitle;

    public ImageView imgArrow;
    public RelativeLayout rlContent;
    public TextView tvSelDate;

    public ActionBtn2Views(ImageView ivIcon, TextView tvTitle) {
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    public ActionBtn2Views(ImageView imgArrow, RelativeLayout rlContent, TextView tvSelDate) {
        this.imgArrow = imgArrow;
        this.rlContent = rlContent;
        this.tvSelDate = tvSelDate;
    }
}
