/*
 * Runs the member-centre screen: a pull-to-refresh list whose HeaderFooterAdapter wraps a
 * MyPageAdapter, with a header showing the card, member name, balance and shortcut buttons, and a
 * footer. onCreateView binds the views and must run before anything touches headerBinding or
 * contentBinding. It then calls buildMenu and loadData. loadData passes GET requests to
 * handleResponse, and their responses come back to handleErrorResponse, which dispatches on the
 * request path. Those handlers update the header, the shared CommonDataManager and VariantHolder
 * singletons and pushStatusInfo, and rebuild the menu. Header buttons and toolbar icon codes lead
 * to deep links, the bind-card page or a web page.
 */
package com.midero.tkec.ui.my;

import api.ApiResponse;

import binding.MainBinding;

import loader.ImageLoader;

import app.home.list.MyPageAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import request.ApiRequest;
import shared.HeaderBinding;
import app.binding.VariantHolder;
import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;
import app.json.ExtraDataInfo;
import app.json.UserInfo;
import app.profile.CardDialogListener;
import app.profile.MenuItem;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomActionBtn2View;
import com.tkec.kuai3c.R;

import header.HeaderFooterAdapter;

import dialog.ErrorDialogListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import listener.SearchListener;

public class MyFragment extends BaseFragment {

    /**
     * Raw list of MenuItem rows. buildMenu clears and refills it on every call, so it never keeps
     * rows from an earlier state.
     */
    public final ArrayList menuItems = new ArrayList();
    /**
     * The inner menu adapter, also wrapped by menuAdapter. buildMenu notifies it after each
     * rebuild.
     */
    public MyPageAdapter menuRefresher;
    /**
     * Null until onCreateView builds it. Every method that writes header widgets depends on
     * onCreateView having run first.
     */
    public HeaderBinding headerBinding;
    /**
     * Last known push setting, with its flag under the key "isOn". It stays null until a
     * system/pushStatus call succeeds, and loadData reads that null as "first query".
     */
    public ExtraDataInfo pushStatusInfo;
    /**
     * loadData resets this to null before asking for member/overall, and a successful response
     * sets it again. onProcOnResume reads null as "data still missing" and reloads.
     */
    public ExtraDataInfo overallInfo;
    /**
     * Despite its name, this only gates error dialogs. showError sets it and loadData clears it,
     * so at most one error dialog appears per load cycle.
     */
    public boolean isRequesting;
    /**
     * Lets onProcOnResume skip one reload on the first resume after onCreateView has already
     * loaded data.
     */
    public boolean isFirstResume;
    /**
     * Set as the RecyclerView adapter. Its header and footer fields are filled in onCreateView.
     */
    public HeaderFooterAdapter menuAdapter;
    public MainBinding contentBinding = null;
    public final CardDialogListener firstCallback = new CardDialogListener(this, 0);
    public final CardDialogListener secondCallback = new CardDialogListener(this, 1);
    public MyFragment()
    {
        super();
        menuRefresher = null;
        menuAdapter = null;
        headerBinding = null;
        pushStatusInfo = null;
        overallInfo = null;
        isRequesting = false;
        isFirstResume = true;
    }

@Override
public final void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnBindCard) {
        AppUtils.logEventFromTagArray(AppUtils.EVENT_BIND_CARD_MEMBER_CENTER);
        openBindCardPage();
    } else if (id != R.id.btnBuyCard) {
        switch (id) {
        case R.id.cbtnBuyList: {
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_PURCHASES);
            openDeepLink("buylist");
            break;
        }
            case R.id.cbtnMemberEcard:
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_MY_CARD);
            openDeepLink("memberecard");
            break;

        case R.id.cbtnMyCoupon:
            AppUtils.logDebug("onClick cbtnMyCoupon");
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_MY_COUPONS);
            openDeepLink("mycouponnew");
            break;
        case R.id.cbtnPetCard:
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_PET_CARD);
            openDeepLink("petcard");
            break;

        case R.id.cbtnSolneNix:
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_MY_K_COIN);
            openDeepLink("solnenix");
            break;
    }
    } else {
        // The buy-card URL comes from the shared ImageLoader refData. It is null when there is no
        // config, and "" when the JSON or its "buyCardUrl" key is absent or null. For example,
        // {"buyCardUrl":null} yields "". Either value is passed on to openWebPage.
        ExtraDataInfo config = (ExtraDataInfo) ImageLoader.getInstance().refData;
        String buyCardUrl;
        if (config == null) {
            buyCardUrl = null;
        } else {
            JSONObject json = config.json;
            buyCardUrl = json != null && !json.isNull("buyCardUrl") ? json.optString("buyCardUrl", "") : "";
        }
        openWebPage(buyCardUrl, getString(R.string.bind_alert_act1));
    }
}

@Override
public final void onUnhandledAction(int code) {
    if (code != 5 && code != 6) {
        switch (code) {
            case 7:
                AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_BARCODE_MEMBER_CENTER);
                openDeepLink("memberecard");
                break;
            case 18:
                checkCameraPermission();
                break;
        }
    }else {
        openDeepLink("push");

    }
}

@Override
public final void onProcOnResume() {
    super.onProcOnResume();
    // The result is discarded. The call only throws IllegalStateException when the fragment is not
    // attached, which stops the resume work below.
    requireActivity();
    // Registers this fragment as the primary entry in the shared VariantHolder.
    VariantHolder.getInstance().primary = (this);
    // Icon code 6 marks changed push settings and 5 marks unchanged ones. The lastPushTime
    // response below re-evaluates this choice.
    if (VariantHolder.getInstance().hasPushSettingsChanged()) {
        setRightIconFirst("",6);
    } else {
        setRightIconFirst("",5);
    }
    handleResponse(
            AppUtils.createGetRequest(getContext(),
                    "home/lastPushTime",
                    null,
                    false)
    );
    // During maintenance the header shows the maintenance name text in place of the member name.
    if (AppUtils.systemMaintenance) {
        this.headerBinding.tvMemberName.setText(getString(R.string.tk_money_view_name_mnt));
    }
    else {
        updateMemberName();
    }
    // Trace: on the first resume with overallInfo and userInfo both present, the flag is cleared
    // and nothing reloads. On later resumes with both present, data reloads. If either is missing,
    // for example because the member/overall answer has not arrived yet, the flag is cleared and
    // data reloads at once.
    if (overallInfo != null && CommonDataManager.getInstance().userInfo != null) {
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        AppUtils.logDebug("onProcOnResume queryData2 " + getClass().getSimpleName());
        loadData();
        return;
    }
    isFirstResume = false;
    AppUtils.logDebug("onProcOnResume queryData1 " + getClass().getSimpleName());
    loadData();
}

public final void onRetry() {
    // Re-requests the last push time as well as all data loaded by loadData.
    handleResponse(
            AppUtils.createGetRequest(
                    getContext(),
                    "home/lastPushTime",
                    null,
                    false
            )
    );
    loadData();
}

@Override
public final void onRefreshPage() {
    super.onRefreshPage();
    // With credentials, the header text is blanked and the default card image restored, so old
    // values are not shown until member/overall answers again.
    if (UserSession.getInstance().hasCredentials()) {
        headerBinding.tvMemberName.setText("");
        headerBinding.ivCard.setImageResource(R.drawable.member_card);
        headerBinding.tvCardNo.setText("");
        headerBinding.tvCardTypeDesc.setText("");
        headerBinding.tvMoneyUnuse.setText("");
        headerBinding.llEdate.setVisibility(View.GONE);
    }
    // The menu is rebuilt before reloading, so the member rows follow the current session state.
    buildMenu();
    loadData();
}

@Override
public final void onRequestEnd(final ApiRequest request) {
    ((SwipeRefreshLayout) contentBinding.refreshLayout).setRefreshing(false);
}

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
    RelativeLayout rootLayout;
    // No view is created when a saved state is passed in
    if (savedInstanceState != null) return null;
    // Inflated without attaching to the container, as the fragment framework adds the returned
    // view itself.
    View rootView = inflater.inflate(R.layout.fragment_my, container, false);
    // Each required view is looked up and checked in turn. A missing one throws
    // NullPointerException naming its resource, so a layout without it fails here rather than
    // later.
    RecyclerView rvContent = (RecyclerView) c.c(rootView, R.id.rvContent);
    if (rvContent == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rvContent)));
    }
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) c.c(rootView, R.id.swipeRefreshLayout);
    if (swipeRefreshLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.swipeRefreshLayout)));
    }
    Toolbar toolbar = (Toolbar) c.c(rootView, R.id.toolbar);
    if (toolbar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    // Casting assumes the root of fragment_my is a RelativeLayout. Any other root type throws
    // ClassCastException.
    rootLayout = (RelativeLayout)rootView;
    contentBinding = new MainBinding(rvContent, swipeRefreshLayout, toolbar, 28, false);
    BaseActivity act = (BaseActivity)getActivity();
    // The tab bar is shown only when the fragment is attached to a BaseActivity.
    if (act != null)
        act.setTabbarVisible(true);
    setupToolbar((Toolbar)contentBinding.toolbarView, 1);
    if (this.toolbar != null) {
        this.toolbar.setToolbarTitleImageResID(1);
    }
    // Icon code 7 on the left and 5 on the right come back to onUnhandledAction when tapped.
    setLeftIconFirst("", 7);
    setRightIconFirst("", 0x5);
    setRightIconThird();
    swipeRefreshLayout.setColorSchemeResources(R.color.Primary_02);
    swipeRefreshLayout.setOnRefreshListener(new SearchListener(16, this));
    // The page adapter is kept both as menuRefresher, for notifications, and wrapped by
    // HeaderFooterAdapter, which the list displays.
    MyPageAdapter myPageAdapter
     = new MyPageAdapter(this, 6);
        menuRefresher = myPageAdapter;
        menuAdapter = new HeaderFooterAdapter(myPageAdapter);
        // The header is inflated with no parent, because the wrapping adapter places it in the
        // list.
        View menuHeaderView
                = LayoutInflater.from(getContext()).inflate(R.layout.view_my_menu_header,null);
        Button btnBindCard = (Button) c.c(menuHeaderView, R.id.btnBindCard);
        if (btnBindCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.btnBindCard)));
        }
        Button btnBuyCard = (Button) c.c(menuHeaderView, R.id.btnBuyCard);
        if (btnBuyCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.btnBuyCard)));
        }
        CustomActionBtn2View cbtnBuyList =
                (CustomActionBtn2View) c.c(menuHeaderView, R.id.cbtnBuyList);
        if (cbtnBuyList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.cbtnBuyList)));
        }
            CustomActionBtn2View cbtnMemberEcard = (CustomActionBtn2View) c.c(menuHeaderView, R.id.cbtnMemberEcard);
        if (cbtnMemberEcard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.cbtnMemberEcard)));
        }
                CustomActionBtn2View cbtnMyCoupon
                    = (CustomActionBtn2View) c.c(menuHeaderView, R.id.cbtnMyCoupon);
        if (cbtnMyCoupon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.cbtnMyCoupon)));
        }
                        CustomActionBtn2View cbtnPetCard = (CustomActionBtn2View) c.c(menuHeaderView, R.id.cbtnPetCard);
        if (cbtnPetCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.cbtnPetCard)));
        }
                            CustomActionBtn2View cbtnSolneNix =
                                    (CustomActionBtn2View) c.c(menuHeaderView, R.id.cbtnSolneNix);
        if (cbtnSolneNix == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.cbtnSolneNix)));
        }
                                FrameLayout flBindCard = (FrameLayout) c.c(menuHeaderView,
                                                R.id.flBindCard
                                        );
        if (flBindCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.flBindCard)));
        }
                                    FrameLayout flMemberEcard = (FrameLayout) c.c(menuHeaderView, R.id.flMemberEcard);
        if (flMemberEcard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.flMemberEcard)));
        }
                                        FrameLayout flPetCard= (FrameLayout) c.c(menuHeaderView, R.id.flPetCard);
        if (flPetCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.flPetCard)));
        }
                                            ImageView ivCard = (ImageView) c.c(menuHeaderView, R.id.ivCard);
        if (ivCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.ivCard)));
        }
                                                ImageView ivHeaderBg = (ImageView) c.c(menuHeaderView, R.id.ivHeaderBg);
        if (ivHeaderBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.ivHeaderBg)));
        }
                                                    LinearLayout llEdate = (LinearLayout) c.c(menuHeaderView, R.id.llEdate);
        if (llEdate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.llEdate)));
        }
                                                        LinearLayout llNotBindCard = (LinearLayout) c.c(menuHeaderView, R.id.llNotBindCard);
        if (llNotBindCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.llNotBindCard)));
        }
                                                            TextView tvCardEdate = (TextView) c.c(menuHeaderView, R.id.tvCardEdate);
        if (tvCardEdate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.tvCardEdate)));
        }
                                                                TextView tvCardNo = (TextView) c.c(menuHeaderView, R.id.tvCardNo);
        if (tvCardNo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.tvCardNo)));
        }
                                                                    TextView tvCardTypeDesc = (TextView) c.c(menuHeaderView, R.id.tvCardTypeDesc);
        if (tvCardTypeDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.tvCardTypeDesc)));
        }
                                                                        TextView tvMemberName = (TextView) c.c(menuHeaderView, R.id.tvMemberName);
        if (tvMemberName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.tvMemberName)));
        }
                                                                            TextView tvMoneyUnuse = (TextView) c.c(menuHeaderView, R.id.tvMoneyUnuse);
        if (tvMoneyUnuse == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(menuHeaderView.getResources().getResourceName(R.id.tvMoneyUnuse)));
        }
                                                                                RelativeLayout menuHeaderLayout = (RelativeLayout) menuHeaderView;
        headerBinding = new HeaderBinding(btnBindCard,
                btnBuyCard,
                cbtnBuyList,
                cbtnMemberEcard,
                cbtnMyCoupon,
                cbtnPetCard,
                cbtnSolneNix,
                flBindCard,
                flMemberEcard,
                flPetCard,
                ivCard,
                ivHeaderBg,
                llEdate,
                llNotBindCard,
                tvCardEdate,
                tvCardNo,
                tvCardTypeDesc,
                tvMemberName, tvMoneyUnuse);
            cbtnPetCard.setOnClickListener(this);
            // The pet-card frame is shown while the member e-card frame is hidden. Its button
            // still gets a click listener.
            headerBinding.flPetCard.setVisibility(View.VISIBLE);

            headerBinding.btnBuyCard.setOnClickListener(this);
        headerBinding.btnBindCard.setOnClickListener(this);
        headerBinding.cbtnSolneNix.setOnClickListener(this);
        headerBinding.cbtnMemberEcard.setOnClickListener(this);
        headerBinding.flMemberEcard.setVisibility(View.GONE);
        headerBinding.cbtnBuyList.setOnClickListener(this);
        headerBinding.cbtnMyCoupon.setOnClickListener(this);
        HeaderFooterAdapter headerFooter = menuAdapter;
        // The header is assigned to the wrapper's field directly, then the inner adapter is
        // notified so the list picks it up.
        headerFooter.header = ((View)menuHeaderView);
        headerFooter.adapter.notifyDataSetChanged();
        View menuFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_menu_footer, null);
        // The footer inflate result is checked the same way as the views above.
        if (menuFooterView == null) {
            throw new NullPointerException("rootView");
        }

        RelativeLayout menuFooterLayout = (RelativeLayout) menuFooterView;

        HeaderFooterAdapter footerAdapter = menuAdapter;
        footerAdapter.footer = menuFooterView;
        footerAdapter.adapter.notifyDataSetChanged();

        ((RecyclerView)contentBinding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView)contentBinding.recyclerView).setAdapter(menuAdapter);
        // buildMenu must run after headerBinding and menuRefresher exist, since it writes both.
        buildMenu();

        // The first load starts at view creation, which is why onProcOnResume can skip its first
        // reload.
        loadData();
        return rootView;
}

public final void loadData() {
    // Clearing the gate here lets the first error of this new load cycle raise a dialog.
    isRequesting = false;
    // Member profile and overall data are requested only when the session has credentials.
    if (UserSession.getInstance().hasCredentials()) {
        handleResponse(
                AppUtils.createGetRequest(
                        getContext(),
                        "member/profile",
                        null,false
                )
        );
        Context context = getContext();

        // Cleared before the request, so that until the answer arrives, onProcOnResume sees
        // missing data and reloads.
        overallInfo = null;
        handleResponse(
                AppUtils.createGetRequest(
                        context,
                        "member/overall",
                        null,
                        false
                ));
    }
    Context context = getContext();
    // True only before any push status has been stored. It is passed as the last argument of the
    // request.
    boolean isFirstQuery = pushStatusInfo == null;
    JSONObject body = new JSONObject();
    // A failure to build the body is only printed, and the push-status request is still sent.
    try {
        body.put("deviceId", AppUtils.getAndroidId(context));
        body.put("osType", 0);
    } catch (Exception e) {
        e.printStackTrace();
    }
    // The push status is requested with or without credentials, because the menu's push row
    // appears for every user.
    handleResponse(
            AppUtils.createGetRequest(
            context,
                    "system/pushStatus",
                    body,
                    isFirstQuery));

}

public final void showError(String errorMessage) {
    // An error shows only when the gate is open and the message is non-empty. For example, if
    // member/profile and system/pushStatus both fail in one load, only the first message gets a
    // dialog.
    if (!isRequesting && errorMessage != null && !errorMessage.isEmpty()) {
        isRequesting = true;
        AppUtils.showAlertDialog(
                getContext(),
                errorMessage,
                new ErrorDialogListener(
                        3,
                        this
                )
        );
    }
}

public final void buildMenu() {
    // Stays false unless the stored push status holds a non-null "isOn".
    boolean isPushEnabled = false;

    // With credentials, the card frame replaces the "not bound" layout and the header background
    // is scaled by 0.63. Without them, the reverse applies and the spinner is stopped here.
    if (UserSession.getInstance().hasCredentials()) {
        headerBinding.llNotBindCard.setVisibility(View.GONE);
        headerBinding.flBindCard.setVisibility(View.VISIBLE);
        AppUtils.scaleView(headerBinding.ivHeaderBg, 0.63);
    } else {
        headerBinding.llNotBindCard.setVisibility(View.VISIBLE);
        headerBinding.flBindCard.setVisibility(View.GONE);
        ((SwipeRefreshLayout)contentBinding.refreshLayout).setRefreshing(false);
    }
    menuItems.clear();
    // With credentials the list gets 11 rows: a title and items 0, 2 and 3, then the shared
    // section. Without credentials only the shared section's 7 rows remain: a title, the push row,
    // items 7, 8, 9 and 10, and the version row.
    if (UserSession.getInstance().hasCredentials()) {
        String title = getString(R.string.my_menu_title_member_setting);
                MenuItem item = new MenuItem(title);
                menuItems.add(item);

        String profileTitle = getString(R.string.my_menu_item_member_profile);
        MenuItem item0 = new MenuItem(profileTitle, 0);
        menuItems.add(item0);

        String moneyCodeTitle = getString(R.string.my_menu_item_set_tk_money_code);
                item0 = new MenuItem(moneyCodeTitle, 2);
                menuItems.add(item0);
        String removeCardTitle =  getString(R.string.my_menu_item_remove_card);
                item0 = new MenuItem(removeCardTitle,3);
        menuItems.add(item0);
    }

    String title = getString(R.string.my_menu_title_member_other);
            MenuItem item = new MenuItem(title);
            menuItems.add(item);

    String title0 = getString(R.string.my_menu_item_push_status);
    ExtraDataInfo pushStatus = this.pushStatusInfo;
    if (pushStatus != null) {
        JSONObject jobject = pushStatus.json;
        // A missing or null "isOn" leaves the push row disabled.
        if (jobject != null && !jobject.isNull("isOn")) {
            isPushEnabled = jobject.optBoolean("isOn");
        }
    }
    // The push row is built field by field with type 6, kind 1 and count 2. Its enabled flag
    // carries the current setting.
    MenuItem item1 = new MenuItem();
    item1.label = "";
    item1.kind = 1;
    item1.type = 6;
    item1.title = title0;
    item1.count = 2;
    item1.enabled = isPushEnabled;
    this.menuItems.add(item1);

    String questionTitle = getString(R.string.my_menu_item_question);
              item = new MenuItem(questionTitle, 7);
              menuItems.add(item);

    String shopPolicyTitle = getString(R.string.my_menu_item_member_shop_policy);
            item = new MenuItem(shopPolicyTitle, 8);
            menuItems.add(item);

    String privacyTitle = getString(R.string.my_menu_item_privacy_policy);
    item = new MenuItem(privacyTitle, 9);
    menuItems.add(item);

    AppUtils.logDebug("RefDataManager.getInstance().getCantactPhone():" + ImageLoader.getInstance().getContactPhone());
    String contactPhone = ImageLoader.getInstance().getContactPhone();
    // The contact phone from ImageLoader is formatted into the row title. For example, a phone
    // "123" fills the string's placeholder with "123".
    String contactTitle = getString(R.string.my_menu_item_contact_us,contactPhone);
            item  = new MenuItem(contactTitle, 10);
            menuItems.add(item);

    String versionTitle = getString(R.string.my_menu_item_version);
    Locale.getDefault();
        // The version row is type 11 with a fixed label.
        item = new MenuItem();
        item.enabled = true;
        item.kind = 1;
        item.type = 11;
        item.title = versionTitle;
        item.count = 1;
        item.label = "v3.6.7";
        menuItems.add(item);

    // One notification after the full rebuild refreshes every row.
    menuRefresher.notifyDataSetChanged();
}

/**
 * Returns true only when CommonDataManager holds user info with a non-empty name, and only then
 * writes the header. The member/overall handler uses false to fall back to the name in its own
 * response.
 */
public final boolean updateMemberName() {
    String name = null;
    CommonDataManager manager = CommonDataManager.getInstance();
    if (manager.userInfo != null) {
        name = manager.userInfo.getName();
    }

    if (!TextUtils.isEmpty(name)) {
        this.headerBinding.tvMemberName.setText(getString(R.string.my_header_member_name, name));
        return true;
    }
    return false;
}

@Override
public final boolean handleErrorResponse(ApiResponse response) {
    boolean isSuccess = false;
    if (!super.handleErrorResponse(response)) {
        return isSuccess;
    }

    String apiEndpoint = (String) ((ApiRequest)response.request).path;
    // On removeCard, an invalid token shows a dialog with clickHandler1 and other failures go to
    // showError. On success the session is cleared and the page is refreshed, which rebuilds the
    // menu for the new session state. The push icon is then reset and the last push time requested
    // again.
    if (apiEndpoint.compareToIgnoreCase("member/removeCard") == 0) {
        if (response.isTokenInvalid()) {
            setShowDialog((String)response.message, clickHandler1);
        } else if (!response.isSuccess()) {
            showError((String)response.message);
        } else {
            UserSession.getInstance().clearSession();
            onRefreshPage();
            if (VariantHolder.getInstance().hasPushSettingsChanged()) {
                setRightIconFirst("",6);
            } else {
                setRightIconFirst("",5);
            }
            handleResponse(
                    AppUtils.createGetRequest(
                    getContext(),
                            "home/lastPushTime",
                            null,false
                    )
            );
        }
        return true;

    }
    // A failed member/overall that is not maintenance is dropped silently. Maintenance replaces
    // the header texts with maintenance messages and hides the expiry row.
    if (apiEndpoint.compareToIgnoreCase("member/overall") == 0) {
        if (!response.isTokenInvalid()) {
            if (!response.isSuccess()) {
                if (!response.isMaintenance()) {
                    return true;
                } else {
                    this.headerBinding.tvMemberName.setText(getString(R.string.tk_money_view_name_mnt));
                    this.headerBinding.tvMoneyUnuse.setText(getString(R.string.alert_dialog_system_mnt));
                    this.headerBinding.tvCardNo.setText(getString(R.string.alert_dialog_system_mnt));
                    this.headerBinding.tvCardTypeDesc.setText(getString(R.string.alert_dialog_system_mnt));
                    this.headerBinding.llEdate.setVisibility(View.GONE);
                    return true;
                }
            }
            else {
                JSONObject json = response.getData();
                // The parsed result is stored with code 10, which marks member data as loaded for
                // onProcOnResume.
                this.overallInfo = new ExtraDataInfo(json, 10);
                if (!updateMemberName()) {
                    String k = "";
                    // Trace: with no stored user name and a response {"name":"Lee"}, the header
                    // shows the member-name string formatted with "Lee". A missing or null name
                    // formats "".
                    if (json == null || json.isNull("name")) {
                    } else {
                        k = json.optString("name", "");
                    }
                    this.headerBinding.tvMemberName.setText(getString(R.string.my_header_member_name, k));
                }

                AppUtils.logDebug("overallInfo.getCardUrl():" + ((json == null || json.isNull("cardUrl")) ? "" : json.optString("cardUrl", "")));

                AppUtils.loadImage(
                        getContext(),
                        ImageLoader.getInstance().buildUrl((json == null || json.isNull("cardUrl")) ? "" : json.optString("cardUrl", "")),
                        headerBinding.ivCard,
                        R.drawable.member_card);
                this.headerBinding.tvMoneyUnuse.setText(getString(R.string.my_header_member_money, AppUtils.formatCurrencyTwd(overallInfo.getMoneyUnuse())));
                this.headerBinding.tvCardNo.setText((json == null || json.isNull("cardNo")) ? "" : json.optString("cardNo", ""));
                this.headerBinding.tvCardTypeDesc.setText((json == null || json.isNull("cardName")) ? "" : json.optString("cardName", ""));
                // An empty or absent expiry hides the expiry row. Otherwise the row is shown with
                // the value passed through convertDateFormat(10, 6, ...).
                String cardEdate = ((json == null || json.isNull("cardEdate")) ? "" : json.optString("cardEdate", ""));
                if (TextUtils.isEmpty(cardEdate)) {
                    headerBinding.llEdate.setVisibility(View.GONE);
                }
                else {
                     this.headerBinding.llEdate.setVisibility(View.VISIBLE);
                    this.headerBinding.tvCardEdate.setText(AppUtils.convertDateFormat(10, 6, (json == null || json.isNull("cardEdate")) ? "" : json.optString("cardEdate", "")));
                 }
                return true;
            }
        }
        else {
            setShowDialog((String)response.message,clickHandler1);
            return true;
        }
    }
    // A successful member/profile replaces the shared user info in CommonDataManager and updates
    // the header name from it. Maintenance sets the maintenance name and shows the message. Other
    // failures are dropped.
    if (apiEndpoint.compareToIgnoreCase("member/profile") == 0) {
        if (!response.isTokenInvalid()) {
            if (!response.isSuccess()) {
                if (!response.isMaintenance()) {
                    return true;
                }
                else {
                    this.headerBinding.tvMemberName.setText(getString(R.string.tk_money_view_name_mnt));
                    showError((String)response.message);
                    return true;
                }
            }
            else {
                JSONObject json = response.getData();
                UserInfo userInfo = new UserInfo(json);
                CommonDataManager.getInstance().userInfo = userInfo;
                updateMemberName();
                return true;
            }
        }
        else {
            setShowDialog((String)response.message,clickHandler1);
            return true;
        }
    }
    if (apiEndpoint.compareToIgnoreCase("system/pushStatus") == 0) {
        // Query of the current push setting
        if (((ApiRequest) response.request).isPlain()) {
            if (!response.isSuccess()) {
                showError((String)response.message);
                return true;
            }
            else {
                JSONObject json = response.getData();
                // The fresh status replaces any earlier one under code 13, and the menu is rebuilt
                // so the push row reflects it.
                ExtraDataInfo dataInfo = new ExtraDataInfo(13);
                dataInfo.json = json;
                pushStatusInfo = dataInfo;
                buildMenu();
                return true;
            }
        }
        // Update of the push setting; the request carries the new value
        else if (((ApiRequest) response.request).isEncryptedRequest()) {
            if (!response.isSuccess()) {
                showError((String)response.message);
                return true;
            }
            else {
                // An update request must carry a Boolean tag with the new value. A null tag would
                // throw on unboxing.
                boolean isOn = (Boolean) ((ApiRequest) response.request).tag;
                ExtraDataInfo pushStatus = this.pushStatusInfo;
                // The status holder and its JSON are created on demand, so an update that arrives
                // before any query still records "isOn".
                if (pushStatus == null) {
                    pushStatus = new ExtraDataInfo(13);
                    this.pushStatusInfo = pushStatus;
                }
                if (pushStatus.json == null) {
                    pushStatus.json = new JSONObject();
                }
                try {
                    pushStatus.json.put("isOn", isOn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.buildMenu();
            }
            return true;
        }
    }
    else {
       // Reached only for paths other than system/pushStatus. A push-status request that is
       // neither plain nor encrypted falls through to the final return.
       if (apiEndpoint.compareToIgnoreCase("home/lastPushTime") == 0) {
            if (response.isSuccess()) {
                // The result is stored as the secondary VariantHolder entry, and
                // hasPushSettingsChanged then picks icon 6 or 5. A failed call falls through with
                // no change.
                JSONObject json = response.getData();
                ExtraDataInfo dataInfo = new ExtraDataInfo(json, 9);
                VariantHolder.getInstance().secondary = (dataInfo);
                if (VariantHolder.getInstance().hasPushSettingsChanged())
                    setRightIconFirst("",6);
                else {
                    setRightIconFirst("",5);
                }
                return true;
            }
        }
       else if (apiEndpoint.compareToIgnoreCase("coupon/resultScanCode") == 0) {
           // Scan-code results are passed on to handleScanCodeResult and then count as handled.
           handleScanCodeResult(response);
       }
    }
    return true;
}
}
