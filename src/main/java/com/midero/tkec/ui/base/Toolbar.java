/*
 * Custom title bar that inflates a layout holding a fake status-bar strip, a title with an
 * optional logo, two left and three right tappable slots, and makes itself the click listener of
 * every slot. The constructor resolves each child and throws if one is missing. It then sizes the
 * strip to the platform status bar height and starts all slots hidden or blank, so callers must
 * set the title, logo, colours and funcId fields afterwards. A tap on a slot passes a shared 500
 * ms debounce and forwards that slot's funcId to the callback, which is cast to BaseFragment.
 * Every method reads views, which is non-null only once construction succeeded.
 */
package com.midero.tkec.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import app.binding.ToolbarViews;

import app.base.ToolbarCallback;

import app.util.AppUtils;

public class Toolbar extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept for the colour lookups in setTheme.
     */
    public final Context context;
    /**
     * Null until setCallback; while null, slot taps are swallowed. onClick casts it to
     * BaseFragment, so any other implementation fails at the first accepted tap.
     */
    public ToolbarCallback callback = null;
    /**
     * Assigned only after every child view was found; if any is missing the constructor throws
     * instead, so no instance exists with this still null.
     */
    public ToolbarViews views = null;
    /** The same views under the names BaseFragment reads (ivLeft1 ... llRight3). */
    public ToolbarViews binding = null;

    // 各功能按鈕目前對應的功能 ID
    public int funcIdLeft1 = -1 ;
    /**
     * Like funcIdLeft1, these start at -1 and nothing in this class writes them; callers assign
     * them directly, and onClick passes the value unchanged to handleBackAction.
     */
    public int funcIdLeft2 = -1;
    public int funcIdRight1 = -1 ;
    public int funcIdRight2 = -1 ;
    public int funcIdRight3 = -1;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // With a null root the layout root's own layout_ attributes are not applied; addView then
        // attaches it with this RelativeLayout's default wrap-content parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toolbar, null);
        addView(view);

        // 依序取得子 view，缺少任何一個即拋出例外
        int missingId = R.id.ivLeftFunc1;
        // A break from this labelled block skips the return at its end and lands on the throw
        // below; only a complete set of views reaches the return.
        findViews:
        {
            ImageView ivLeftFunc1 = (ImageView) c.c(view, R.id.ivLeftFunc1);
            if (ivLeftFunc1 == null) break findViews;
            missingId = R.id.ivLeftFunc2;
            ImageView ivLeftFunc2 = (ImageView) c.c(view, R.id.ivLeftFunc2);
            if (ivLeftFunc2 == null) break findViews;
            missingId = R.id.ivLogo;
            ImageView ivLogo = (ImageView) c.c(view, R.id.ivLogo);
            if (ivLogo == null) break findViews;
            missingId = R.id.ivRightFunc1;
            ImageView ivRightFunc1 = (ImageView) c.c(view, R.id.ivRightFunc1);
            if (ivRightFunc1 == null) break findViews;
            missingId = R.id.ivRightFunc2;
            ImageView ivRightFunc2 = (ImageView) c.c(view, R.id.ivRightFunc2);
            if (ivRightFunc2 == null) break findViews;
            missingId = R.id.ivRightFunc3;
            ImageView ivRightFunc3 = (ImageView) c.c(view, R.id.ivRightFunc3);
            if (ivRightFunc3 == null) break findViews;
            missingId = R.id.llFuncLeft1;
            LinearLayout llFuncLeft1 = (LinearLayout) c.c(view, R.id.llFuncLeft1);
            if (llFuncLeft1 == null) break findViews;
            missingId = R.id.llFuncLeft2;
            LinearLayout llFuncLeft2 = (LinearLayout) c.c(view, R.id.llFuncLeft2);
            if (llFuncLeft2 == null) break findViews;
            missingId = R.id.llFuncRight1;
            LinearLayout llFuncRight1 = (LinearLayout) c.c(view, R.id.llFuncRight1);
            if (llFuncRight1 == null) break findViews;
            missingId = R.id.llFuncRight2;
            LinearLayout llFuncRight2 = (LinearLayout) c.c(view, R.id.llFuncRight2);
            if (llFuncRight2 == null) break findViews;
            missingId = R.id.llFuncRight3;
            LinearLayout llFuncRight3 = (LinearLayout) c.c(view, R.id.llFuncRight3);
            if (llFuncRight3 == null) break findViews;
            missingId = R.id.rlFakeStatusBar;
            RelativeLayout rlFakeStatusBar = (RelativeLayout) c.c(view, R.id.rlFakeStatusBar);
            if (rlFakeStatusBar == null) break findViews;
            missingId = R.id.rlToolbar;
            RelativeLayout rlToolbar = (RelativeLayout) c.c(view, R.id.rlToolbar);
            if (rlToolbar == null) break findViews;
            missingId = R.id.tvLeftFunc1;
            TextView tvLeftFunc1 = (TextView) c.c(view, R.id.tvLeftFunc1);
            if (tvLeftFunc1 == null) break findViews;
            missingId = R.id.tvLeftFunc2;
            TextView tvLeftFunc2 = (TextView) c.c(view, R.id.tvLeftFunc2);
            if (tvLeftFunc2 == null) break findViews;
            missingId = R.id.tvRightFunc1;
            TextView tvRightFunc1 = (TextView) c.c(view, R.id.tvRightFunc1);
            if (tvRightFunc1 == null) break findViews;
            missingId = R.id.tvRightFunc2;
            TextView tvRightFunc2 = (TextView) c.c(view, R.id.tvRightFunc2);
            if (tvRightFunc2 == null) break findViews;
            missingId = R.id.tvRightFunc3;
            TextView tvRightFunc3 = (TextView) c.c(view, R.id.tvRightFunc3);
            if (tvRightFunc3 == null) break findViews;
            missingId = R.id.tvTitle;
            TextView tvTitle = (TextView) c.c(view, R.id.tvTitle);
            if (tvTitle == null) break findViews;

            views = new ToolbarViews(ivLeftFunc1, ivLeftFunc2, ivLogo, ivRightFunc1, ivRightFunc2,
                    ivRightFunc3, llFuncLeft1, llFuncLeft2, llFuncRight1, llFuncRight2, llFuncRight3,
                    rlFakeStatusBar, rlToolbar, tvLeftFunc1, tvLeftFunc2, tvRightFunc1, tvRightFunc2,
                    tvRightFunc3, tvTitle);
            // Both fields refer to the same object, so changes made through either are visible
            // through the other.
            binding = views;

            // 調整 fake status bar 高度
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) views.rlFakeStatusBar.getLayoutParams();
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // strip at height 0; a found value such as 63 px becomes the strip height and later
            // the result of getStatusBarHeight.
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            layoutParams.height =  resourceId > 0
                    ? context.getResources().getDimensionPixelSize(resourceId)
                    : 0;

            // title
            views.tvTitle.setVisibility(View.GONE);
            // Title text and logo stay gone until setToolbarTitle or setToolbarTitleImageResID
            // shows them.
            views.ivLogo.setVisibility(View.GONE);

            // left item 1/2
            views.tvLeftFunc1.setVisibility(View.GONE);
            views.ivLeftFunc1.setImageResource(android.R.color.transparent);
            // Left slots are INVISIBLE and keep their width in the layout, while the right slots
            // below are GONE and take no space; nothing in this class makes any slot visible
            // again, so callers do it through views.
            views.llFuncLeft1.setVisibility(View.INVISIBLE);
            views.llFuncLeft1.setOnClickListener(this);
            views.tvLeftFunc2.setVisibility(View.GONE);
            views.ivLeftFunc2.setImageResource(android.R.color.transparent);
            views.llFuncLeft2.setVisibility(View.INVISIBLE);
            views.llFuncLeft2.setOnClickListener(this);

            // right item 1/2/3
            views.llFuncRight1.setVisibility(View.GONE);
            views.ivRightFunc1.setImageResource(android.R.color.transparent);
            views.llFuncRight1.setOnClickListener(this);
            // Right slot 1 gets 12 start and 18 end padding, slot 2 gets 12 on both sides and slot
            // 3 only 12 at the end, each value passed through AppUtils.toDesignDimensionInt.
            views.llFuncRight1.setPadding(
                    AppUtils.toDesignDimensionInt(12), 0, AppUtils.toDesignDimensionInt(18), 0
            );
            views.llFuncRight2.setVisibility(View.GONE);
            views.ivRightFunc2.setImageResource(android.R.color.transparent);
            views.llFuncRight2.setOnClickListener(this);
            views.llFuncRight2.setPadding(
                    AppUtils.toDesignDimensionInt(12), 0, AppUtils.toDesignDimensionInt(12), 0
            );
            views.llFuncRight3.setVisibility(View.GONE);
            views.ivRightFunc3.setImageResource(android.R.color.transparent);
            views.llFuncRight3.setOnClickListener(this);
            views.llFuncRight3.setPadding(
                0, 0, AppUtils.toDesignDimensionInt(12), 0
            );
            return;
        }
        // Reached only through a break; getResourceName turns the ID into its full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }


    public void setCallback(ToolbarCallback callback) {
        this.callback = callback;
    }

    /**
     * Themes 0, 1 and 2 pick the default, dark and camera colour pairs for the bar and the strip;
     * any other value leaves both backgrounds as they are.
     */
    public void setTheme(int theme) {
        if (theme == 0) {
            setToolbarBgColor(context.getColor(R.color.toolbar_bg_color));
            setStatusBarBgColor(context.getColor(R.color.statusbar_bg_color));
        } else if (theme == 1) {
            setToolbarBgColor(context.getColor(R.color.toolbar_dark_bg_color));
            setStatusBarBgColor(context.getColor(R.color.statusbar_dark_bg_color));
        } else if (theme == 2) {
            setToolbarBgColor(context.getColor(R.color.toolbar_camera_bg_color));
            setStatusBarBgColor(context.getColor(R.color.statusbar_camera_bg_color));
        }
    }

    /**
     * Returns the strip height in pixels set in the constructor, or 0 when the platform dimension
     * was not found.
     */
    public int getStatusBarHeight() {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) views.rlFakeStatusBar.getLayoutParams();
        return layoutParams.height;
    }

    /**
     * Adds the declared heights of the bar and the strip, e.g. a 48 px bar under a 63 px strip
     * gives 111.
     */
    public int getToolBarHeight() {
        RelativeLayout.LayoutParams layoutParamsToolbar =
                (RelativeLayout.LayoutParams) views.rlToolbar.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsStatus =
                (RelativeLayout.LayoutParams) views.rlFakeStatusBar.getLayoutParams();
        return layoutParamsToolbar.height + layoutParamsStatus.height;
    }

    /**
     * Takes a resolved colour value, not a resource ID despite the parameter name; setTheme passes
     * context.getColor results, and setStatusBarBgColor below works the same way.
     */
    public void setToolbarBgColor(int resId) {
        views.rlToolbar.setBackgroundColor(resId);
    }

    public void setStatusBarBgColor(int resId) {
        views.rlFakeStatusBar.setBackgroundColor(resId);
    }

    /**
     * Types that iconResForType does not map give -1, which clears and hides the logo; mapped
     * types show it.
     */
    public void setToolbarTitleImageResID(int iconType) {
        int resId = iconResForType(iconType);
        if (resId < 0) {
            views.ivLogo.setImageResource(android.R.color.transparent);
            views.ivLogo.setVisibility(View.GONE);
        } else {
            views.ivLogo.setImageResource(resId);
            views.ivLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps types 1 to 13 and 18 to drawables, e.g. 3 to icon_arrow_back; 0, 14 to 17 and every
     * other value return -1.
     */
    public static int iconResForType(int type) {
        int res = -1;
        if (type == 1) {
            res = R.drawable.logo;
        } else if (type == 2) {
            res = R.drawable.icon_close;
        } else if (type == 3) {
            res = R.drawable.icon_arrow_back;
        } else if (type == 4) {
            res = R.drawable.icon_arrow_next;
        } else if (type == 5) {
            res = R.drawable.icon_notification;
        } else if (type == 6) {
            res = R.drawable.icon_notification_on;
        } else if (type == 7) {
            res = R.drawable.icon_barcode;
        } else if (type == 8) {
            res = R.drawable.icon_share;
        } else if (type == 9) {
            res = R.drawable.icon_search;
        } else if (type == 10) {
            res = R.drawable.icon_home;
        } else if (type == 11) {
            res = R.drawable.icon_filter;
        } else if (type == 12) {
            res = R.drawable.icon_outline_add;
        } else if (type == 13) {
            res = R.drawable.close_w;
        } else if (type == 18) {
            res = R.drawable.icon_scan;
        }
        return res;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both clear and hide the title.
     */
    public void setToolbarTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            views.tvTitle.setText("");
            views.tvTitle.setVisibility(View.GONE);
        } else {
            views.tvTitle.setText(title);
            views.tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two left getters are private and read only by onClick.
     */
    private int getFuncIDLeft1() { return funcIdLeft1;};
    private int getFuncIDLeft2() { return funcIdLeft2;};
    public int getFuncIDRight1() { return funcIdRight1;};
    public int getFuncIDRight2() { return funcIdRight2;};
    public int getFuncIDRight3() { return funcIdRight3;};


    /**
     * Disabling greys the label through setEnabled and drops the slot's listener, so taps reach
     * neither the debounce nor the callback; enabling reattaches this. Visibility is not changed,
     * and the two methods below follow the same rule for slots 2 and 3.
     */
    public void setEnableRightFunc1(boolean bEnable) {
        views.tvRightFunc1.setEnabled(bEnable);
        if (bEnable) {
            views.llFuncRight1.setOnClickListener(this);
        } else {
            views.llFuncRight1.setOnClickListener(null);
        }
    }

    public void setEnableRightFunc2(boolean bEnable) {
        views.tvRightFunc2.setEnabled(bEnable);
        if (bEnable) {
            views.llFuncRight2.setOnClickListener(this);
        } else {
            views.llFuncRight2.setOnClickListener(null);
        }
    }

    public void setEnableRightFunc3(boolean bEnable) {
        views.tvRightFunc3.setEnabled(bEnable);
        if (bEnable) {
            views.llFuncRight3.setOnClickListener(this);
        } else {
            views.llFuncRight3.setOnClickListener(null);
        }
    }


    /**
     * Taps within 500 ms of the last accepted click are ignored. Only accepted clicks move
     * savedTimeMillis, so for taps at 0, 300 and 600 ms the first and third are accepted.
     */
    @Override
    public final void onClick(View v) {

        long currentClickTime = System.currentTimeMillis();
        // savedTimeMillis lives on AppUtils rather than on this view, so all toolbars share one
        // window: an accepted tap on one toolbar blocks taps on any other for 500 ms. A clock set
        // back gives a negative difference, which also counts as too fast.
        boolean bClickTooFast = (currentClickTime - AppUtils.savedTimeMillis) <= 500;
        if (!bClickTooFast) {
            AppUtils.savedTimeMillis = currentClickTime;
        }

        if (!bClickTooFast) {
            // Only the five slot layouts have this as listener; each branch hands its own slot's
            // funcId to BaseFragment.handleBackAction, whichever side the slot is on.
            int id = v.getId();
            if (id == R.id.llFuncLeft1) {
                if (callback != null) {
                    ((BaseFragment) callback).handleBackAction(getFuncIDLeft1());

                }
            } else if (id == R.id.llFuncLeft2) {
                if (callback != null) {
                    ((BaseFragment) callback).handleBackAction(getFuncIDLeft2());
                }
            } else if (id == R.id.llFuncRight1) {
                if (callback != null) {
                    ((BaseFragment) callback).handleBackAction(getFuncIDRight1());
                }
            } else if (id == R.id.llFuncRight2) {
                if (callback != null) {
                    ((BaseFragment) callback).handleBackAction(getFuncIDRight2());
                }
            } else if (id == R.id.llFuncRight3) {
                if (callback != null) {
                    ((BaseFragment) callback).handleBackAction(getFuncIDRight3());
                }
            }
        }


    }

}
