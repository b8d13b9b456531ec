/*
 * Groups the header widgets of one screen: result dialog layouts, text and title, a horizontal
 * scroll with its layout, a progress binding, the toolbar and a slide description text. The
 * constructor stores its eleven arguments once in final fields, and nothing is changed afterwards.
 */
package app.binding;

import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midero.tkec.ui.base.Toolbar;

public final class HeaderViews {
    public final TextView btnResult;
    public final IncludeProgressBinding includeProgress;
    public final HorizontalScrollView myScroll;
    public final RelativeLayout myScrollRelativeLayout;
    public final RelativeLayout resultDialogFullRelativeLayout;
    public final RelativeLayout resultDialogLine1RelativeLayout;
    public final RelativeLayout resultDialogRelativeLayout;
    public final TextView resultDialogText;
    public final TextView resultDialogTitle;
    public final Toolbar toolbar;
    public final TextView tvSlideDesc;

    /**
     * Arguments fill fields by position, not by name: titleText fills btnResult, leftLayout fills
     * myScrollRelativeLayout and footerText fills tvSlideDesc. Keep the call order identical,
     * because swapping two arguments of the same type still compiles and puts a widget in the
     * wrong field.
     */
    public HeaderViews(TextView titleText, IncludeProgressBinding titleBarViews, HorizontalScrollView tabScroll, RelativeLayout leftLayout, RelativeLayout centerLayout, RelativeLayout rightLayout, RelativeLayout bottomLayout, TextView subtitleText, TextView noticeText, Toolbar toolbar, TextView footerText) {
        this.btnResult = titleText;
        this.includeProgress = titleBarViews;
        this.myScroll = tabScroll;
        this.myScrollRelativeLayout = leftLayout;
        this.resultDialogFullRelativeLayout = centerLayout;
        this.resultDialogLine1RelativeLayout = rightLayout;
        this.resultDialogRelativeLayout = bottomLayout;
        this.resultDialogText = subtitleText;
        this.resultDialogTitle = noticeText;
        this.toolbar = toolbar;
        this.tvSlideDesc = footerText;
    }
}
