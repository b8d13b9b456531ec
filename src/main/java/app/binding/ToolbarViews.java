package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of view_toolbar: two left and three right function slots, the logo and the title.
 */
public final class ToolbarViews {
    public final ImageView ivLeftFunc1;
    public final ImageView ivLeftFunc2;
    public final ImageView ivLogo;
    public final ImageView ivRightFunc1;
    public final ImageView ivRightFunc2;
    public final ImageView ivRightFunc3;
    public final LinearLayout llFuncLeft1;
    public final LinearLayout llFuncLeft2;
    public final LinearLayout llFuncRight1;
    public final LinearLayout llFuncRight2;
    public final LinearLayout llFuncRight3;
    public final RelativeLayout rlFakeStatusBar;
    public final RelativeLayout rlToolbar;
    public final TextView tvLeftFunc1;
    public final TextView tvLeftFunc2;
    public final TextView tvRightFunc1;
    public final TextView tvRightFunc2;
    public final TextView tvRightFunc3;
    public final TextView tvTitle;
    // The slots under the names BaseFragment reads.
    public final ImageView ivLeft1;
    public final ImageView ivLeft2;
    public final ImageView ivRight1;
    public final ImageView ivRight2;
    public final ImageView ivRight3;
    public final LinearLayout llLeft1;
    public final LinearLayout llLeft2;
    public final LinearLayout llRight1;
    public final LinearLayout llRight2;
    public final LinearLayout llRight3;
    public final TextView tvLeft1;
    public final TextView tvLeft2;
    public final TextView tvRight1;
    public final TextView tvRight2;
    public final TextView tvRight3;

    public ToolbarViews(ImageView ivLeftFunc1, ImageView ivLeftFunc2, ImageView ivLogo, ImageView ivRightFunc1,
                        ImageView ivRightFunc2, ImageView ivRightFunc3, LinearLayout llFuncLeft1, LinearLayout llFuncLeft2,
                        LinearLayout llFuncRight1, LinearLayout llFuncRight2, LinearLayout llFuncRight3,
                        RelativeLayout rlFakeStatusBar, RelativeLayout rlToolbar, TextView tvLeftFunc1, TextView tvLeftFunc2,
                        TextView tvRightFunc1, TextView tvRightFunc2, TextView tvRightFunc3, TextView tvTitle) {
        this.ivLeftFunc1 = ivLeftFunc1;
        this.ivLeftFunc2 = ivLeftFunc2;
        this.ivLogo = ivLogo;
        this.ivRightFunc1 = ivRightFunc1;
        this.ivRightFunc2 = ivRightFunc2;
        this.ivRightFunc3 = ivRightFunc3;
        this.llFuncLeft1 = llFuncLeft1;
        this.llFuncLeft2 = llFuncLeft2;
        this.llFuncRight1 = llFuncRight1;
        this.llFuncRight2 = llFuncRight2;
        this.llFuncRight3 = llFuncRight3;
        this.rlFakeStatusBar = rlFakeStatusBar;
        this.rlToolbar = rlToolbar;
        this.tvLeftFunc1 = tvLeftFunc1;
        this.tvLeftFunc2 = tvLeftFunc2;
        this.tvRightFunc1 = tvRightFunc1;
        this.tvRightFunc2 = tvRightFunc2;
        this.tvRightFunc3 = tvRightFunc3;
        this.tvTitle = tvTitle;
        this.ivLeft1 = ivLeftFunc1;
        this.ivLeft2 = ivLeftFunc2;
        this.ivRight1 = ivRightFunc1;
        this.ivRight2 = ivRightFunc2;
        this.ivRight3 = ivRightFunc3;
        this.llLeft1 = llFuncLeft1;
        this.llLeft2 = llFuncLeft2;
        this.llRight1 = llFuncRight1;
        this.llRight2 = llFuncRight2;
        this.llRight3 = llFuncRight3;
        this.tvLeft1 = tvLeftFunc1;
        this.tvLeft2 = tvLeftFunc2;
        this.tvRight1 = tvRightFunc1;
        this.tvRight2 = tvRightFunc2;
        this.tvRight3 = tvRightFunc3;
    }
}
