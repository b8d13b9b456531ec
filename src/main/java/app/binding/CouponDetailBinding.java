package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

/**
 * View holder of fragment_coupon_detail_new; fields are named after the views' ids.
 */
public final class CouponDetailBinding {
    public Toolbar toolbar;
    public ScrollView swContent;
    public ImageView ivContentImg;
    public TextView tvContentTitle;
    public View tvContentTitleLine;
    public TextView tvTimeTitle;
    public TextView tvTimeText;
    public TextView tvDescTitle;
    public WebView wvContent;
    public TextView tvRtyText;
    public Button btnGetCoupon;
    public Button btnUse;
    public Button btn1;
    public Button btn2;
    public IncludeProgressBinding includeProgress;
    public RelativeLayout resultDialogFullRelativeLayout;
    public RelativeLayout resultDialogRelativeLayout;
    public TextView resultDialogTitle;
    public TextView resultDialogText;
    public RelativeLayout resultDialogLine1RelativeLayout;
    public TextView btnResult;
    public RelativeLayout gotoDialogFullRelativeLayout;
    public RelativeLayout gotoDialogRelativeLayout;
    public TextView gotoDialogTitle;
    public TextView gotoDialogText;
    public RelativeLayout gotoDialogLine1RelativeLayout;
    public RelativeLayout gotoDialogLine2RelativeLayout;
    public TextView btnGoN;
    public TextView btnGoY;

    private static View find(View root, int id) {
        View view = com.bumptech.glide.c.c(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static CouponDetailBinding bind(View root) {
        CouponDetailBinding b = new CouponDetailBinding();
        b.toolbar = (Toolbar) find(root, R.id.toolbar);
        b.swContent = (ScrollView) find(root, R.id.swContent);
        b.ivContentImg = (ImageView) find(root, R.id.ivContentImg);
        b.tvContentTitle = (TextView) find(root, R.id.tvContentTitle);
        b.tvContentTitleLine = find(root, R.id.tvContentTitleLine);
        b.tvTimeTitle = (TextView) find(root, R.id.tvTimeTitle);
        b.tvTimeText = (TextView) find(root, R.id.tvTimeText);
        b.tvDescTitle = (TextView) find(root, R.id.tvDescTitle);
        b.wvContent = (WebView) find(root, R.id.wvContent);
        b.tvRtyText = (TextView) find(root, R.id.tvRtyText);
        b.btnGetCoupon = (Button) find(root, R.id.btnGetCoupon);
        b.btnUse = (Button) find(root, R.id.btnUse);
        b.btn1 = (Button) find(root, R.id.btn1);
        b.btn2 = (Button) find(root, R.id.btn2);
        b.includeProgress = IncludeProgressBinding.bind(find(root, R.id.includeProgress));
        b.resultDialogFullRelativeLayout = (RelativeLayout) find(root, R.id.resultDialogFullRelativeLayout);
        b.resultDialogRelativeLayout = (RelativeLayout) find(root, R.id.resultDialogRelativeLayout);
        b.resultDialogTitle = (TextView) find(root, R.id.resultDialogTitle);
        b.resultDialogText = (TextView) find(root, R.id.resultDialogText);
        b.resultDialogLine1RelativeLayout = (RelativeLayout) find(root, R.id.resultDialogLine1RelativeLayout);
        b.btnResult = (TextView) find(root, R.id.btn_result);
        b.gotoDialogFullRelativeLayout = (RelativeLayout) find(root, R.id.gotoDialogFullRelativeLayout);
        b.gotoDialogRelativeLayout = (RelativeLayout) find(root, R.id.gotoDialogRelativeLayout);
        b.gotoDialogTitle = (TextView) find(root, R.id.gotoDialogTitle);
        b.gotoDialogText = (TextView) find(root, R.id.gotoDialogText);
        b.gotoDialogLine1RelativeLayout = (RelativeLayout) find(root, R.id.gotoDialogLine1RelativeLayout);
        b.gotoDialogLine2RelativeLayout = (RelativeLayout) find(root, R.id.gotoDialogLine2RelativeLayout);
        b.btnGoN = (TextView) find(root, R.id.btn_go_n);
        b.btnGoY = (TextView) find(root, R.id.btn_go_y);
        return b;
    }
}
