package app.binding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midero.tkec.ui.base.Toolbar;

/**
 * Holds one screen's views as final references, so no field can be replaced after the constructor
 * returns.
 */
public final class ScreenViews {
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button submitButton;
    public final RelativeLayout submitLayout;
    public final WebView webView;
    public final RelativeLayout webLayout;
    public final TextView webTitleText;
    public final RelativeLayout webTitleLayout;
    public final ImageView iconImage;
    public final Button closeButton;
    public final RelativeLayout closeLayout;
    public final TextView closeText;
    public final RelativeLayout amountLayout;
    public final TextView amountText;
    public final RelativeLayout balanceLayout;
    public final RelativeLayout feeLayout;
    public final RelativeLayout pointLayout;
    public final RelativeLayout couponLayout;
    public final RelativeLayout cardLayout;
    public final RelativeLayout bankLayout;
    public final TextView bankText;
    public final RelativeLayout bankInfoLayout;
    public final TextView bankInfoText;
    public final RelativeLayout detailLayout;
    public final RelativeLayout noticeLayout;
    public final RelativeLayout termsLayout;
    public final RelativeLayout contentLayout;
    public final RelativeLayout contentBodyLayout;
    public final TextView ruleTitleText;
    public final TextView ruleBodyText;
    /**
     * Nested binding for the included title bar; its views are reached through this object, not as
     * direct fields.
     */
    public final IncludeProgressBinding titleBarViews;
    public final LinearLayout infoContainer;
    public final RelativeLayout infoLayout;
    public final TextView infoText;
    public final LinearLayout listContainer;
    public final RelativeLayout listLayout;
    public final LinearLayout footerContainer;
    public final RelativeLayout footerLayout;
    public final RelativeLayout footerActionLayout;
    public final TextView footerText;
    public final RelativeLayout stepOneLayout;
    public final RelativeLayout stepTwoLayout;
    public final RelativeLayout stepThreeLayout;
    /**
     * Each scroll area here pairs a ScrollView or HorizontalScrollView with its inner layout. The
     * two scroll types are not interchangeable, so these fields cannot be cast to one another.
     */
    public final ScrollView contentScroll;
    public final RelativeLayout contentScrollLayout;
    public final SwipeRefreshLayout contentRefresh;
    public final HorizontalScrollView tabScroll;
    public final RelativeLayout tabLayout;
    public final RelativeLayout tabItemLayout;
    public final ScrollView listScroll;
    public final RelativeLayout listItemLayout;
    public final SwipeRefreshLayout listRefresh;
    public final HorizontalScrollView pagerScroll;
    public final RelativeLayout pagerLayout;
    public final RelativeLayout pagerItemLayout;
    public final ScrollView bottomScroll;
    public final RelativeLayout bottomLayout;
    public final SwipeRefreshLayout bottomRefresh;
    public final HorizontalScrollView bottomTabScroll;
    public final RelativeLayout bottomTabLayout;
    public final RelativeLayout bottomTabItemLayout;
    public final Button cancelButton;
    public final Button confirmButton;
    public final RelativeLayout dialogLayout;
    public final SwipeRefreshLayout dialogRefresh;
    /**
     * Toolbar is the app's own class from its ui.base package, not the platform widget.
     */
    public final Toolbar toolbar;

    /**
     * Takes all 66 views by position, in field order. Many share a type such as RelativeLayout or
     * TextView, so swapping two of them still compiles, and callers must keep the order exactly.
     */
    public ScreenViews(TextView titleText, TextView subtitleText, Button submitButton, RelativeLayout submitLayout, WebView webView,
                       RelativeLayout webLayout, TextView webTitleText, RelativeLayout webTitleLayout, ImageView iconImage, Button closeButton,
                       RelativeLayout closeLayout, TextView closeText, RelativeLayout amountLayout, TextView amountText, RelativeLayout balanceLayout,
                       RelativeLayout feeLayout, RelativeLayout pointLayout, RelativeLayout couponLayout, RelativeLayout cardLayout, RelativeLayout bankLayout,
                       TextView bankText, RelativeLayout bankInfoLayout, TextView bankInfoText, RelativeLayout detailLayout, RelativeLayout noticeLayout,
                       RelativeLayout termsLayout, RelativeLayout contentLayout, RelativeLayout contentBodyLayout, TextView ruleTitleText, TextView ruleBodyText,
                       IncludeProgressBinding titleBarViews, LinearLayout infoContainer, RelativeLayout infoLayout, TextView infoText, LinearLayout listContainer,
                       RelativeLayout listLayout, LinearLayout footerContainer, RelativeLayout footerLayout, RelativeLayout footerActionLayout, TextView footerText,
                       RelativeLayout stepOneLayout, RelativeLayout stepTwoLayout, RelativeLayout stepThreeLayout, ScrollView contentScroll, RelativeLayout contentScrollLayout,
                       SwipeRefreshLayout contentRefresh, HorizontalScrollView tabScroll, RelativeLayout tabLayout, RelativeLayout tabItemLayout, ScrollView listScroll,
                       RelativeLayout listItemLayout, SwipeRefreshLayout listRefresh, HorizontalScrollView pagerScroll, RelativeLayout pagerLayout, RelativeLayout pagerItemLayout,
                       ScrollView bottomScroll, RelativeLayout bottomLayout, SwipeRefreshLayout bottomRefresh, HorizontalScrollView bottomTabScroll, RelativeLayout bottomTabLayout,
                       RelativeLayout bottomTabItemLayout, Button cancelButton, Button confirmButton, RelativeLayout dialogLayout, SwipeRefreshLayout dialogRefresh, Toolbar toolbar) {
        // Each assignment mirrors one parameter. A new field needs a matching parameter here and a
        // change at every call site.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
        this.submitLayout = submitLayout;
        this.webView = webView;
        this.webLayout = webLayout;
        this.webTitleText = webTitleText;
        this.webTitleLayout = webTitleLayout;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.closeLayout = closeLayout;
        this.closeText = closeText;
        this.amountLayout = amountLayout;
        this.amountText = amountText;
        this.balanceLayout = balanceLayout;
        this.feeLayout = feeLayout;
        this.pointLayout = pointLayout;
        this.couponLayout = couponLayout;
        this.cardLayout = cardLayout;
        this.bankLayout = bankLayout;
        this.bankText = bankText;
        this.bankInfoLayout = bankInfoLayout;
        this.bankInfoText = bankInfoText;
        this.detailLayout = detailLayout;
        this.noticeLayout = noticeLayout;
        this.termsLayout = termsLayout;
        this.contentLayout = contentLayout;
        this.contentBodyLayout = contentBodyLayout;
        this.ruleTitleText = ruleTitleText;
        this.ruleBodyText = ruleBodyText;
        this.titleBarViews = titleBarViews;
        this.infoContainer = infoContainer;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.listContainer = listContainer;
        this.listLayout = listLayout;
        this.footerContainer = footerContainer;
        this.footerLayout = footerLayout;
        this.footerActionLayout = footerActionLayout;
        this.footerText = footerText;
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.stepThreeLayout = stepThreeLayout;
        this.contentScroll = contentScroll;
        this.contentScrollLayout = contentScrollLayout;
        this.contentRefresh = contentRefresh;
        this.tabScroll = tabScroll;
        this.tabLayout = tabLayout;
        this.tabItemLayout = tabItemLayout;
        this.listScroll = listScroll;
        this.listItemLayout = listItemLayout;
        this.listRefresh = listRefresh;
        this.pagerScroll = pagerScroll;
        this.pagerLayout = pagerLayout;
        this.pagerItemLayout = pagerItemLayout;
        this.bottomScroll = bottomScroll;
        this.bottomLayout = bottomLayout;
        this.bottomRefresh = bottomRefresh;
        this.bottomTabScroll = bottomTabScroll;
        this.bottomTabLayout = bottomTabLayout;
        this.bottomTabItemLayout = bottomTabItemLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.dialogLayout = dialogLayout;
        this.dialogRefresh = dialogRefresh;
        this.toolbar = toolbar;
    }
}
