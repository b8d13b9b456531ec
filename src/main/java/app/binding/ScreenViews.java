/*
 * Holds final references to the widgets of one screen, so other code can reach them through
 * fields. The only constructor takes 66 arguments, assigns each to one field in order, and nothing
 * is changed afterwards. The fields form parallel groups: a pair of text buttons, a description
 * dialog, a filter panel, a go-to dialog, three menu sections named 1, 21 and 22, and shared
 * top-level parts such as the toolbar, a progress binding and a swipe refresh layout.
 */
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

public final class ScreenViews {
    /**
     * btnGoN and btnGoY are the two text views filled from the titleText and subtitleText
     * arguments.
     */
    public final TextView btnGoN;
    public final TextView btnGoY;
    /**
     * Description dialog group: a button, its container layout, a WebView used as the dialog's
     * text, a layout around that text, a title and the outer descFullRelativeLayout.
     */
    public final Button descDialogBtn;
    public final RelativeLayout descDialogRelativeLayout;
    public final WebView descDialogText;
    public final RelativeLayout descDialogTextRelativeLayout;
    public final TextView descDialogTitle;
    public final RelativeLayout descFullRelativeLayout;
    /**
     * Filter group: a close image, a button, a title, a sort title with its line layout, four sort
     * option layouts, then the type layouts and titles, including a reset title.
     */
    public final ImageView filterClose;
    public final Button filterDialogBtn;
    public final RelativeLayout filterDialogRelativeLayout;
    public final TextView filterDialogTitle;
    public final RelativeLayout filterFullRelativeLayout;
    public final TextView filterSortTitle;
    public final RelativeLayout filterSortTitleLine;
    /**
     * filterSortType1 to filterSortType4 are four sibling layouts, filled from feeLayout,
     * pointLayout, couponLayout and cardLayout in that order.
     */
    public final RelativeLayout filterSortType1;
    public final RelativeLayout filterSortType2;
    public final RelativeLayout filterSortType3;
    public final RelativeLayout filterSortType4;
    public final RelativeLayout filterTypeRelativeLayout;
    public final TextView filterTypeResetTitle;
    public final RelativeLayout filterTypeScrollParentRelativeLayout;
    public final TextView filterTypeTitle;
    public final RelativeLayout filterTypeTitleLine;
    /**
     * Go-to dialog group: an outer layout, two line layouts and the main layout, plus its text and
     * title views.
     */
    public final RelativeLayout gotoDialogFullRelativeLayout;
    public final RelativeLayout gotoDialogLine1RelativeLayout;
    public final RelativeLayout gotoDialogLine2RelativeLayout;
    public final RelativeLayout gotoDialogRelativeLayout;
    public final TextView gotoDialogText;
    public final TextView gotoDialogTitle;
    /**
     * A nested binding rather than a view, filled from the constructor's titleBarViews argument.
     */
    public final IncludeProgressBinding includeProgress;
    /**
     * Each menu section (1, 21 and 22) has a LinearLayout no-data holder and a container layout.
     * Further down, each section also has its own scroll view, inner scroll layout, swipe refresh
     * layout and horizontal tag scroll with its layout. Change the sections together so they stay
     * parallel.
     */
    public final LinearLayout menu1NoData;
    public final RelativeLayout menu1RelativeLayout;
    public final TextView menu1Title;
    public final LinearLayout menu21NoData;
    public final RelativeLayout menu21RelativeLayout;
    public final LinearLayout menu22NoData;
    public final RelativeLayout menu22RelativeLayout;
    public final RelativeLayout menu2RelativeLayout;
    public final TextView menu2Title;
    public final RelativeLayout menuLineRelativeLayout;
    public final RelativeLayout menuSelectLineRelativeLayout;
    public final RelativeLayout myMenu1RelativeLayout;
    public final ScrollView myMenu1Scroll;
    public final RelativeLayout myMenu1ScrollRelativeLayout;
    public final SwipeRefreshLayout myMenu1SwipeRefreshLayout;
    public final HorizontalScrollView myMenu1TagScroll;
    public final RelativeLayout myMenu1TagScrollRelativeLayout;
    public final RelativeLayout myMenu21RelativeLayout;
    public final ScrollView myMenu21Scroll;
    public final RelativeLayout myMenu21ScrollRelativeLayout;
    public final SwipeRefreshLayout myMenu21SwipeRefreshLayout;
    public final HorizontalScrollView myMenu21TagScroll;
    public final RelativeLayout myMenu21TagScrollRelativeLayout;
    public final RelativeLayout myMenu22RelativeLayout;
    public final ScrollView myMenu22Scroll;
    public final RelativeLayout myMenu22ScrollRelativeLayout;
    public final SwipeRefreshLayout myMenu22SwipeRefreshLayout;
    public final HorizontalScrollView myMenu22TagScroll;
    public final RelativeLayout myMenu22TagScrollRelativeLayout;
    public final RelativeLayout myMenu2RelativeLayout;
    /**
     * Buttons exist only for sections 1 and 21; section 22 has none.
     */
    public final Button myMenuBtn1;
    public final Button myMenuBtn21;
    /**
     * Top-level content layout and swipe refresh layout, filled from the dialogLayout and
     * dialogRefresh arguments.
     */
    public final RelativeLayout rlContent;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;

    /**
     * Arguments are matched to fields only by position, and their names differ from the fields
     * they fill; for example, titleText becomes btnGoN and webView becomes descDialogText. A
     * caller must pass them in exactly the declared order, since swapping two arguments of the
     * same type compiles without error and binds the wrong widget. No argument is checked for
     * null.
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
        this.btnGoN = titleText;
        this.btnGoY = subtitleText;
        this.descDialogBtn = submitButton;
        this.descDialogRelativeLayout = submitLayout;
        // The only WebView argument goes into descDialogText, so this dialog's text field is a
        // WebView rather than a TextView.
        this.descDialogText = webView;
        this.descDialogTextRelativeLayout = webLayout;
        this.descDialogTitle = webTitleText;
        this.descFullRelativeLayout = webTitleLayout;
        this.filterClose = iconImage;
        this.filterDialogBtn = closeButton;
        this.filterDialogRelativeLayout = closeLayout;
        this.filterDialogTitle = closeText;
        this.filterFullRelativeLayout = amountLayout;
        this.filterSortTitle = amountText;
        this.filterSortTitleLine = balanceLayout;
        // Four consecutive layout arguments fill the four sort-type fields; their order here
        // decides which layout counts as type 1.
        this.filterSortType1 = feeLayout;
        this.filterSortType2 = pointLayout;
        this.filterSortType3 = couponLayout;
        this.filterSortType4 = cardLayout;
        this.filterTypeRelativeLayout = bankLayout;
        this.filterTypeResetTitle = bankText;
        this.filterTypeScrollParentRelativeLayout = bankInfoLayout;
        this.filterTypeTitle = bankInfoText;
        this.filterTypeTitleLine = detailLayout;
        this.gotoDialogFullRelativeLayout = noticeLayout;
        this.gotoDialogLine1RelativeLayout = termsLayout;
        this.gotoDialogLine2RelativeLayout = contentLayout;
        this.gotoDialogRelativeLayout = contentBodyLayout;
        this.gotoDialogText = ruleTitleText;
        this.gotoDialogTitle = ruleBodyText;
        // titleBarViews is an IncludeProgressBinding, not a view, and is stored as
        // includeProgress.
        this.includeProgress = titleBarViews;
        this.menu1NoData = infoContainer;
        this.menu1RelativeLayout = infoLayout;
        this.menu1Title = infoText;
        this.menu21NoData = listContainer;
        this.menu21RelativeLayout = listLayout;
        this.menu22NoData = footerContainer;
        this.menu22RelativeLayout = footerLayout;
        this.menu2RelativeLayout = footerActionLayout;
        this.menu2Title = footerText;
        this.menuLineRelativeLayout = stepOneLayout;
        this.menuSelectLineRelativeLayout = stepTwoLayout;
        this.myMenu1RelativeLayout = stepThreeLayout;
        // From here the three menu sections are filled with the same pattern: scroll view, scroll
        // layout, swipe refresh, tag scroll and tag scroll layout, then the next section's
        // container layout.
        this.myMenu1Scroll = contentScroll;
        this.myMenu1ScrollRelativeLayout = contentScrollLayout;
        this.myMenu1SwipeRefreshLayout = contentRefresh;
        this.myMenu1TagScroll = tabScroll;
        this.myMenu1TagScrollRelativeLayout = tabLayout;
        this.myMenu21RelativeLayout = tabItemLayout;
        this.myMenu21Scroll = listScroll;
        this.myMenu21ScrollRelativeLayout = listItemLayout;
        this.myMenu21SwipeRefreshLayout = listRefresh;
        this.myMenu21TagScroll = pagerScroll;
        this.myMenu21TagScrollRelativeLayout = pagerLayout;
        this.myMenu22RelativeLayout = pagerItemLayout;
        this.myMenu22Scroll = bottomScroll;
        this.myMenu22ScrollRelativeLayout = bottomLayout;
        this.myMenu22SwipeRefreshLayout = bottomRefresh;
        this.myMenu22TagScroll = bottomTabScroll;
        this.myMenu22TagScrollRelativeLayout = bottomTabLayout;
        this.myMenu2RelativeLayout = bottomTabItemLayout;
        // cancelButton and confirmButton become myMenuBtn1 and myMenuBtn21.
        this.myMenuBtn1 = cancelButton;
        this.myMenuBtn21 = confirmButton;
        this.rlContent = dialogLayout;
        this.swipeRefreshLayout = dialogRefresh;
        // Toolbar is the only argument whose name matches its field.
        this.toolbar = toolbar;
    }
}
