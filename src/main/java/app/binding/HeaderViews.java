package app.binding;

import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midero.tkec.ui.base.Toolbar;

/**
 * Smaller header set; like the screen holder, every field is final and assigned once.
 */
public final class HeaderViews {
    public final TextView titleText;
    public final IncludeProgressBinding titleBarViews;
    public final HorizontalScrollView tabScroll;
    public final RelativeLayout leftLayout;
    public final RelativeLayout centerLayout;
    public final RelativeLayout rightLayout;
    public final RelativeLayout bottomLayout;
    public final TextView subtitleText;
    public final TextView noticeText;
    public final Toolbar toolbar;
    public final TextView footerText;

    /**
     * Eleven views in field order. The four RelativeLayouts and four TextViews can be swapped
     * without a compile error, and nulls are not rejected.
     */
    public HeaderViews(TextView titleText, IncludeProgressBinding titleBarViews, HorizontalScrollView tabScroll, RelativeLayout leftLayout, RelativeLayout centerLayout, RelativeLayout rightLayout, RelativeLayout bottomLayout, TextView subtitleText, TextView noticeText, Toolbar toolbar, TextView footerText) {
        this.titleText = titleText;
        this.titleBarViews = titleBarViews;
        this.tabScroll = tabScroll;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
        this.subtitleText = subtitleText;
        this.noticeText = noticeText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }
}
