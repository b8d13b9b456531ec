/*
 * Loads one coupon, draws it, and lets the user claim it, add it to a shared use list, or share
 * it. onCreateView reads the arguments and calls requestCouponDetail. Every reply comes back
 * through handleErrorResponse, which dispatches on the request path. A successful detail reply is
 * stored in couponInfo. For a signed-in user that reply starts newMyCoupon, whose reply sets
 * AppUtils.couponDetail before updateCouponUi draws; guests go straight to updateCouponUi. Clicks
 * and the share action then read couponInfo together with the AppUtils lists and flags, which
 * outlive this fragment.
 */
package com.midero.tkec.ui.coupon.coupondetail;

import api.ApiResponse;

import loader.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;

import request.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.binding.CouponDetailBinding;
import app.binding.CouponListUtils;

import app.json.CouponDetail;
import app.json.ExtraDataInfo;

import app.cardcode.UserSession;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseActivity;
import app.base.ButtonClickHandler;

import app.util.AppUtils;

import t9.ActionClickListener;

/**
 * Detail screen for one coupon. It loads coupon/couponDetail, and for a signed-in user also loads
 * coupon/newMyCoupon before drawing anything. Claiming sends coupon/getSns, and using adds the
 * coupon to the shared AppUtils.primaryItems.
 */
public class CouponDetailFragment extends BaseFragment {
    /**
     * Base context of the host activity, captured in onCreateView and used only for the toast
     * shown after a coupon joins the use list.
     */
    public Context baseContext = null;
    /**
     * Binding for fragment_coupon_detail_new, set in onCreateView; every UI method reads it, so
     * none of them may run before that.
     */
    public CouponDetailBinding viewHolder = null;

    /**
     * A value of 1 selects the second title and clickHandler1 for token errors; any other value
     * gives the first title and clickHandler4.
     */
    public int startPage = 0;
    /**
     * Sent as couponId to couponDetail and getSns, and compared case-insensitively with use-list
     * ids when adding; an empty string if the argument is absent.
     */
    public String couponId = null;
    /**
     * Sent as the type parameter of couponDetail and placed into the share text; defaults to 1.
     */
    public int type = 1;
    /**
     * Holds the latest successful couponDetail reply; while it is null, the claim log event and
     * the share action are skipped.
     */
    public ExtraDataInfo couponInfo = null;
    /**
     * Set by updateCouponUi when this coupon may not join the current use list; when true, btnUse
     * opens the result dialog instead of adding.
     */
    public boolean exchangeAddOther = false;


    /**
     * Inflates the layout, sets the toolbar and title, reads the arguments, wires the four buttons
     * and starts the detail request. When a saved state is passed it returns null at once and none
     * of this setup runs.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        if (savedInstanceState != null) return null;

        baseContext = getActivity().getBaseContext();
        Bundle args = getArguments();
        // startPage is read here, ahead of the full argument read below, because the title chosen
        // a few lines on depends on it.
        if (args != null)
            startPage = args.getInt("BUNDLE_KEY_START_PAGE", 0);

        View rootView = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_coupon_detail_new, container, false);
        CouponDetailBinding binding = CouponDetailBinding.bind(rootView);
        viewHolder = binding;
        Toolbar toolbar = binding.toolbar;
        setupToolbar(toolbar, 1);
        if (startPage == 1)
            setTitle(getString(com.tkec.kuai3c.R.string.coupon_detail_title2));
        else
            setTitle(getString(com.tkec.kuai3c.R.string.coupon_detail_title1));
        // The share action (8) sits in the first right slot, shown once the coupon is drawn.
        setRightIconFirst("", 8);

        // The share icon stays hidden until updateCouponUi has coupon data to share.
        setRightIconVisible(false);

        // args

        if (args != null) {
            couponId = args.getString("BUNDLE_KEY_COUPONID", "");
            type = args.getInt("BUNDLE_KEY_TYPE", 1);
            startPage = args.getInt("BUNDLE_KEY_START_PAGE", 0);
        }

        // listeners

        viewHolder.btnGetCoupon.setOnClickListener(this);
        viewHolder.btnUse.setOnClickListener(this);
        viewHolder.btn1.setOnClickListener(this);
        viewHolder.btn2.setOnClickListener(this);

        // api

        requestCouponDetail(false);

        // reset flag

        AppUtils.pendingOpenUseList = false;

        return rootView;
    }

    /**
     * Restores system brightness on the host activity's window when the fragment detaches.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        Window window = activity.getWindow();
        AppUtils.applySystemBrightness(window, getContext());
    }

    // == helper functions ==

    public final void requestCouponDetail(boolean isManual) {
        // Builds a GET for coupon/couponDetail with couponId and type. isManual is false from
        // onCreateView and true from onRefreshPage. The reply arrives later in
        // handleErrorResponse. If a put fails, the trace is printed and the request is still sent.
        Context context = getContext();
        String api = "coupon/couponDetail";
        JSONObject params = new JSONObject();
        try {
            params.put("couponId", couponId);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest request = AppUtils.createGetRequest(context,
                api, params, isManual);
        handleResponse(request);
    }

    /**
     * Used for token-invalid replies to couponDetail, getSns and useSn; the dialog's handler
     * depends only on startPage.
     */
    public final void showErrorMessage(String message) {
        if (startPage == 1)
            setShowDialog(message, clickHandler1);
        else
            setShowDialog(message, clickHandler4);
    }

    /**
     * Sizes and places every content view, then picks claim or use mode from the sn field. An
     * empty sn shows btnGetCoupon. A non-empty sn shows btnUse, the remaining-quantity text and
     * possibly btn1 and btn2. A null argument returns before anything changes, including the share
     * icon.
     */
    public final void updateCouponUi(ExtraDataInfo extraInfo) {
        if (extraInfo == null)
            return;

        // UI

        JSONObject data = extraInfo.json;

        setRightIconVisible(true);
        String remainStr;

        // All content views share one column, 358 design units wide, with a left margin from
        // getCenterOffset of the screen width and that width.
        int offsetWidth = AppUtils.toDesignDimensionInt(358);
        int leftMargin = getCenterOffset(AppUtils.screenWidth, offsetWidth);

        // imageview
        viewHolder.ivContentImg.getLayoutParams().width = offsetWidth;
        setLeftMargin(viewHolder.ivContentImg, leftMargin);
        setTopMargin(viewHolder.ivContentImg, AppUtils.toDesignDimensionInt(16));

        // title
        viewHolder.tvContentTitle.getLayoutParams().width = offsetWidth;
        setLeftMargin(viewHolder.tvContentTitle, leftMargin);
        setTopMargin(viewHolder.tvContentTitle, AppUtils.toDesignDimensionInt(8));

        // title line
        viewHolder.tvContentTitleLine.getLayoutParams().width = offsetWidth;
        viewHolder.tvContentTitleLine.getLayoutParams().height = AppUtils.toDesignDimensionInt(1);
        setLeftMargin(viewHolder.tvContentTitleLine, leftMargin);
        setTopMargin(viewHolder.tvContentTitleLine, AppUtils.toScreenPx(15.5));

        // time title
        viewHolder.tvTimeTitle.getLayoutParams().width = offsetWidth;
        setLeftMargin(viewHolder.tvTimeTitle, leftMargin);
        setTopMargin(viewHolder.tvTimeTitle, AppUtils.toScreenPx(23.5));

        // time
        viewHolder.tvTimeText.getLayoutParams().width = offsetWidth;
        setLeftMargin(viewHolder.tvTimeText, leftMargin);
        setTopMargin(viewHolder.tvTimeText, 0);

        // desc title
        viewHolder.tvDescTitle.getLayoutParams().width = offsetWidth;
        setLeftMargin(viewHolder.tvDescTitle, leftMargin);
        setTopMargin(viewHolder.tvDescTitle, AppUtils.toScreenPx(23.5));

        // detail
        viewHolder.wvContent.getLayoutParams().width = offsetWidth;
        setLeftMargin(viewHolder.wvContent, leftMargin);
        setTopMargin(viewHolder.wvContent, 0);

        //Layout Size

        // btnGetCoupon
        viewHolder.btnGetCoupon.getLayoutParams().width = AppUtils.toDesignDimensionInt(330);
        viewHolder.btnGetCoupon.getLayoutParams().height = AppUtils.toDesignDimensionInt(46);

        // btnUse
        viewHolder.btnUse.getLayoutParams().width = AppUtils.toDesignDimensionInt(330);
        viewHolder.btnUse.getLayoutParams().height = AppUtils.toDesignDimensionInt(46);
        // Both wide buttons are 330 units and centred the same way; the sn branch below leaves
        // only one of them visible.
        setLeftMargin(viewHolder.btnUse, getCenterOffset(AppUtils.screenWidth, viewHolder.btnUse.getLayoutParams().width));
        setLeftMargin(viewHolder.btnGetCoupon, getCenterOffset(AppUtils.screenWidth, viewHolder.btnGetCoupon.getLayoutParams().width));
        setTopMargin(viewHolder.btnUse, AppUtils.toDesignDimensionInt(10));
        setTopMargin(viewHolder.btnGetCoupon, AppUtils.toDesignDimensionInt(10));

        // btn1
        viewHolder.btn1.getLayoutParams().width = AppUtils.toDesignDimensionInt(157);
        viewHolder.btn1.getLayoutParams().height = AppUtils.toDesignDimensionInt(46);
        // btn2
        viewHolder.btn2.getLayoutParams().width = AppUtils.toDesignDimensionInt(157);
        viewHolder.btn2.getLayoutParams().height = AppUtils.toDesignDimensionInt(46);

        // btn1 and btn2 are 157 units wide at fixed left offsets of 30 and 203, not centred from
        // the screen width.
        setLeftMargin(viewHolder.btn1, AppUtils.toDesignDimensionInt(30));
        setLeftMargin(viewHolder.btn2, AppUtils.toDesignDimensionInt(203));
        setTopMargin(viewHolder.btn1, AppUtils.toDesignDimensionInt(10));
        setTopMargin(viewHolder.btn2, AppUtils.toDesignDimensionInt(10));

        // A null data object, a missing key and a JSON null all give ""; org.json's isNull is true
        // for a missing key as well.
        String strSN = data == null || data.isNull("sn") ? "" : data.optString("sn", "");

        if (TextUtils.isEmpty(strSN)) {
            String s1 = data == null || data.isNull("sn") ? "" : data.optString("sn", "");
            if (!TextUtils.isEmpty(s1)) {
                viewHolder.swContent.setVisibility(View.INVISIBLE);
                return;
            } else {
                viewHolder.swContent.setVisibility(View.VISIBLE);
                viewHolder.btnGetCoupon.setVisibility(View.VISIBLE);
                viewHolder.btnUse.setVisibility(View.GONE);
                viewHolder.tvRtyText.setVisibility(View.GONE);
            }
        } else {
            // Current local time formatted as a string, compared with useStime further down.
            String s2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            viewHolder.swContent.setVisibility(View.VISIBLE);
            viewHolder.btnGetCoupon.setVisibility(View.GONE);
            viewHolder.btnUse.setVisibility(View.VISIBLE);
            viewHolder.tvRtyText.setVisibility(View.VISIBLE);
            // Only an exchangeOnlyOne of "Y", in any case, takes the first branch; any other
            // value, including a missing one, takes the second.
            if ((data == null || data.isNull("exchangeOnlyOne") ? "" : data.optString("exchangeOnlyOne", "")) != null &&
                    (data == null || data.isNull("exchangeOnlyOne") ? "" : data.optString("exchangeOnlyOne", "")).equalsIgnoreCase("Y")) {
                if (extraInfo.getExchangeAddOther() != null && extraInfo.getExchangeAddOther().equalsIgnoreCase("Y"))
                    remainStr = "\n" + getString(com.tkec.kuai3c.R.string.coupon_exchange_only_one);
                else
                    remainStr = "\n" + getString(com.tkec.kuai3c.R.string.coupon_exchange_only_one_exchange_add_other);
            } else {
                if (extraInfo.getExchangeAddOther() != null && extraInfo.getExchangeAddOther().equalsIgnoreCase("N"))
                    remainStr = "\n" + getString(com.tkec.kuai3c.R.string.coupon_exchange_add_other);
                else
                    remainStr = "";
            }
            // A missing or null unUsedQty shows 0, and -1 appears only when the value is present
            // but cannot be read as an int. The quantity line comes first and any exchange note
            // follows on a new line.
            remainStr = getString(com.tkec.kuai3c.R.string.coupon_remain_qty, data == null || data.isNull("unUsedQty") ? 0 : data.optInt("unUsedQty", -1)) + remainStr;
            viewHolder.tvRtyText.setText(remainStr + "");
            viewHolder.tvRtyText.getLayoutParams().width = offsetWidth;
            setLeftMargin(viewHolder.tvRtyText, leftMargin);
            setTopMargin(viewHolder.tvRtyText, AppUtils.toScreenPx(23.5));
            // exchangeAddOther "N": this coupon cannot be combined with others
            exchangeAddOther = false;
            // From here on AppUtils.couponDetail is dereferenced without a check, so it must already be
            // set when sn is non-empty.
            AppUtils.logDebug("updateUI now_myCouponInfo:getExchangeAddOther:" + AppUtils.couponDetail.getExchangeAddOther());
            // With a non-empty use list, the flag is set if either the coupon drawn here or the
            // list's first entry has exchangeAddOther "N"; an empty list leaves it false.
            if (AppUtils.primaryItems.size() > 0 && AppUtils.couponDetail.getExchangeAddOther().equalsIgnoreCase("N"))
                exchangeAddOther = true;
            else if (AppUtils.primaryItems.size() > 0 && AppUtils.primaryItems.get(0).getExchangeAddOther().equalsIgnoreCase("N"))
                exchangeAddOther = true;

            // If this coupon is already in the use list, btnUse is swapped for btn1 and btn2, the
            // same state btnUse leaves after a successful add.
            for (int i = 0; i < AppUtils.primaryItems.size(); i++) {
                AppUtils.logDebug("updateUI getExchangeAddOther:" + AppUtils.primaryItems.get(i).getExchangeAddOther());
                if (AppUtils.couponDetail.getCouponId().equalsIgnoreCase(AppUtils.primaryItems.get(i).getCouponId())) {
                    viewHolder.btnUse.setVisibility(View.GONE);
                    viewHolder.btn1.setVisibility(View.VISIBLE);
                    viewHolder.btn2.setVisibility(View.VISIBLE);
                }
            }
            // not usable before its start time
            String useStime = data == null || data.isNull("useStime") ? "" : data.optString("useStime", "");
            // A plain string compare, which orders times correctly only when useStime uses the
            // same zero-padded pattern as s2; a start after now hides btnUse.
            if (useStime.compareTo(s2) > 0) viewHolder.btnUse.setVisibility(View.GONE);
        }
        Context context = getContext();
        // null when imageUrl is missing or JSON null; the value goes through ImageLoader.buildUrl
        // before any load.
        String url = data == null || data.isNull("imageUrl") ? null : data.optString("imageUrl");
        String imageUrl = ImageLoader.getInstance().buildUrl(url);
        ImageView imageView = viewHolder.ivContentImg;
        // The loading icon is set first so no earlier image remains when the URL is empty; Glide
        // also uses it as the placeholder and the error image.
        imageView.setImageResource(com.tkec.kuai3c.R.drawable.icon_loading);
        if (!TextUtils.isEmpty(imageUrl)) {
            BaseRequestOptions options = new RequestOptions().fitCenter();
            options.error(com.tkec.kuai3c.R.drawable.icon_loading);
            options.placeholder(com.tkec.kuai3c.R.drawable.icon_loading);
            RequestManager manager = Glide.with(context);
            manager.asDrawable().load(imageUrl).apply(options).into(imageView);
        }
        viewHolder.tvContentTitle.setText(extraInfo.getTitle());
        // Reads start time, the coupon_between text, then end time; a missing side is left blank.
        String s5 = TextUtils.concat(
                data == null || data.isNull("useStime") ? "" : data.optString("useStime", ""),
                getString(com.tkec.kuai3c.R.string.coupon_between),
                data == null || data.isNull("useEtime") ? "" : data.optString("useEtime", "")
        ).toString();
        viewHolder.tvTimeText.setText(s5);

        // url is reused for the noteDesc HTML, which is formatted into
        // coupon_detail_body_html_new.
        url = data == null || data.isNull("noteDesc") ? "" : data.optString("noteDesc");
        String html = getString(com.tkec.kuai3c.R.string.coupon_detail_body_html_new, url);
        WebSettings settings = viewHolder.wvContent.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // The viewport meta tag and the img rule keep the HTML and its images within the WebView
        // width; a null base URL makes the page load as about:blank.
        viewHolder.wvContent.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + html + "</body></html>", "text/html", "UTF-8", null);


    }

    /**
     * Shows the spinner and hides the content for every request this fragment sends, getSns
     * included.
     */
    @Override
    public final void onRequestStart(ApiRequest request) {
        viewHolder.includeProgress.root.setVisibility(View.VISIBLE);
        viewHolder.swContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the spinner is hidden here; the content becomes visible again only through
     * updateCouponUi.
     */
    @Override
    public final void onRequestEnd(ApiRequest request) {
        viewHolder.includeProgress.root.setVisibility(View.GONE);
    }

    /**
     * btn1 and btn2 both set returnedFromUseList and go back; btn2 also sets pendingOpenUseList,
     * which onCreateView clears.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case com.tkec.kuai3c.R.id.btn1: {
                AppUtils.returnedFromUseList = true;
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null)
                    activity.handleBackPress();
                break;
            }
            case com.tkec.kuai3c.R.id.btn2: {
                AppUtils.returnedFromUseList = true;
                AppUtils.pendingOpenUseList = true;
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null)
                    activity.handleBackPress();
                break;
            }
            // Logs a claim event once details are loaded, then posts getSns for a signed-in user
            // or opens the bind-card page otherwise.
            case com.tkec.kuai3c.R.id.btnGetCoupon: {
                AppUtils.logDebug("onClick btnGetCoupon");
                ExtraDataInfo currentInfo = couponInfo;
                if (currentInfo != null)
                    AppUtils.logEventFromTags(currentInfo.getTitle(), AppUtils.EVENT_COUPON_CLAIM);
                if (UserSession.getInstance().hasCredentials()) {

                    Context context = getContext();
                    String api = "coupon/getSns";
                    // getSns takes an array of ids; here the array holds only this coupon's id.
                    JSONArray array = new JSONArray();
                    array.put(couponId);

                    JSONObject jObjCards = new JSONObject();
                    try {
                        jObjCards.put("couponIds", array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean isManual = true;
                    ApiRequest request = AppUtils.createPostRequest(context,
                            api, jObjCards, isManual, null);
                    handleResponse(request);
                } else {
                    openBindCardPage();
                }
                break;
            }
            case com.tkec.kuai3c.R.id.btnUse: {
                AppUtils.logDebug("onClick btnUse");
                // Shows the in-layout result dialog, sized and centred like the getSns dialog,
                // whose button reports action 0 through ActionClickListener.
                if (exchangeAddOther) {
                    getString(com.tkec.kuai3c.R.string.cannot_add);
                    int itemTopMargin = AppUtils.toDesignDimensionInt(114);

                    // show dialog
                    viewHolder.resultDialogFullRelativeLayout.setVisibility(View.VISIBLE);

                    // layout
                    viewHolder.resultDialogRelativeLayout.getLayoutParams().width = AppUtils.toDesignDimensionInt(270);
                    viewHolder.resultDialogRelativeLayout.getLayoutParams().height = AppUtils.toDesignDimensionInt(158);
                    setTopMargin(viewHolder.resultDialogRelativeLayout, AppUtils.toDesignDimensionInt(360));
                    setLeftMargin(viewHolder.resultDialogRelativeLayout, getCenterOffset(AppUtils.screenWidth, viewHolder.resultDialogRelativeLayout.getLayoutParams().width));
                    setTopMargin(viewHolder.resultDialogTitle, AppUtils.toDesignDimensionInt(19));
                    setTopMargin(viewHolder.resultDialogText, AppUtils.toDesignDimensionInt(43));
                    viewHolder.resultDialogLine1RelativeLayout.getLayoutParams().height = AppUtils.toDesignDimensionInt(1);
                    setTopMargin(viewHolder.resultDialogLine1RelativeLayout, itemTopMargin);

                    viewHolder.btnResult.getLayoutParams().width = AppUtils.toDesignDimensionInt(270);
                    viewHolder.btnResult.getLayoutParams().height = AppUtils.toDesignDimensionInt(44);
                    setTopMargin(viewHolder.btnResult, itemTopMargin);
                    setLeftMargin(viewHolder.btnResult, 0);

                    // button
                    viewHolder.btnResult.setOnClickListener(new ActionClickListener(this, 0));

                } else {
                    // Duplicate check by couponId, case-insensitive. The entry added is
                    // AppUtils.couponDetail, so it must already be set, and secondaryItems
                    // receives a 1 at the same time.
                    boolean find = false;
                    for (int i = 0; i < AppUtils.primaryItems.size(); i++) {
                        if (AppUtils.primaryItems.get(i).getCouponId().equalsIgnoreCase(couponId)) {
                            find = true;
                        }
                    }
                    if (!find) {
                        AppUtils.primaryItems.add(AppUtils.couponDetail);
                        AppUtils.secondaryItems.add(1);
                    }

                    // After a successful add, the buttons switch to the same state updateCouponUi
                    // shows for a coupon already in the list.
                    AppUtils.returnedFromUseList = true;
                    Toast.makeText(baseContext, getString(com.tkec.kuai3c.R.string.add_ok_toast), Toast.LENGTH_SHORT).show();
                    viewHolder.btnUse.setVisibility(View.GONE);
                    viewHolder.btn1.setVisibility(View.VISIBLE);
                    viewHolder.btn2.setVisibility(View.VISIBLE);
                }

                break;
            }
        }
    }

    /**
     * Dispatches each API reply by request path, case-insensitively. If the base class returns
     * false, this returns false and nothing here runs; otherwise it returns true, also for paths
     * it does not match.
     */
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if (!super.handleErrorResponse(response))
            return false;

        ApiRequest mRequest = (ApiRequest) response.request;
        String cmd = (String) mRequest.path;
        JSONObject data = null;
        // Every alert in this method uses clickHandler1.
        ButtonClickHandler handler = this.clickHandler1;

        if (cmd.compareToIgnoreCase("coupon/couponDetail") == 0) {
            if (response.isTokenInvalid()) {
                showErrorMessage((String) response.message);
                return true;
            }

            if (!response.isSuccess()) {
                AppUtils.showAlertDialog(
                        getContext(),
                        (String) response.message,
                        handler
                );
                return true;
            }

            data = response.getData();
            // couponInfo is replaced only on success, so a failed refresh keeps the earlier data
            // for sharing and claiming.
            couponInfo = new ExtraDataInfo(5);
            couponInfo.json = data;

            // For a signed-in user, rendering waits for newMyCoupon so AppUtils.couponDetail can first
            // be set from that user's unused coupons; guests render right away.
            if (UserSession.getInstance().hasCredentials()) {
                Context context = getContext();
                String api = "coupon/newMyCoupon";
                JSONObject params = null;
                boolean isManual = false;
                ApiRequest request = AppUtils.createGetRequest(context,
                        api, params, isManual);
                handleResponse(request);
                return true;
            }

            // logic

            updateCouponUi(couponInfo);

        } else if (cmd.compareToIgnoreCase("coupon/newMyCoupon") == 0) {

            if (response.isTokenInvalid()) {
                setShowDialog(
                        (String) response.message,
                        handler
                );
                return true;
            }

            if (!response.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
                return true;
            }

            AppUtils.logDebug("WS_CMD_COUPON_NEW_MY_COUPON ");
            data = response.getData();
            // Only unUsed is read; a missing or empty array leaves unUsedList empty.
            JSONArray unUsed = data.optJSONArray("unUsed");
            JSONArray usedAndExpired = data.optJSONArray("usedAndExpired");

            List<CouponDetail> unUsedList = new ArrayList<CouponDetail>();

            // sort unused coupons by use start time
            JSONArray sortUsed = unUsed;
            if (sortUsed != null && sortUsed.length() != 0) {
                // Sorted by useStime before conversion; the third argument is passed to
                // CouponListUtils unchanged.
                JSONArray jsonarray = CouponListUtils.sortByKey(unUsed, "useStime", 12);
                for (int i = 0; i < jsonarray.length(); i++) {

                    JSONObject jobject = jsonarray.optJSONObject(i);
                    if (jobject != null) {
                        unUsedList.add(new CouponDetail(jobject));
                    }
                }
            }

            // The match is case-insensitive against the couponId from the detail response. If
            // nothing matches (a held coupon with none unused), AppUtils.couponDetail is this
            // coupon's detail. A failure inside the loop is only logged, and the render below still runs.
            AppUtils.couponDetail = new CouponDetail(couponInfo.json);
            try {
                // Each match overwrites the previous one, so when ids repeat, the last match after
                // sorting wins.
                for (int i = 0; i < unUsedList.size(); i++) {

                    String mCouponId = unUsedList.get(i).getCouponId();
                    String yCouponID = couponInfo.json == null || couponInfo.json.isNull("couponId") ? "" : couponInfo.json.optString("couponId", "");
                    if (mCouponId.equalsIgnoreCase(yCouponID))
                        AppUtils.couponDetail = unUsedList.get(i);
                }
            } catch (Exception e) {
                AppUtils.logDebug("WS_CMD_COUPON_NEW_MY_COUPON Exception:" + e.getMessage());
            }

            updateCouponUi(couponInfo);

        } else if (cmd.compareToIgnoreCase("coupon/getSns") == 0) {

            if (response.isTokenInvalid()) {
                showErrorMessage((String) response.message);
                return true;
            }

            if (!response.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
                return true;
            }


            // Marks the coupon as claimed and disables the button, so this screen cannot send the
            // same claim again.
            viewHolder.btnGetCoupon.setText(getString(com.tkec.kuai3c.R.string.coupon_detail_received));
            viewHolder.btnGetCoupon.setEnabled(false);
            // The divider lines and both dialog buttons sit 80 design units down; the two 135-wide
            // buttons sit side by side with the vertical line between them.
            int itemTopMargin = AppUtils.toDesignDimensionInt(80);

            // popup layout

            viewHolder.gotoDialogFullRelativeLayout.setVisibility(View.VISIBLE);

            viewHolder.gotoDialogRelativeLayout.getLayoutParams().width = AppUtils.toDesignDimensionInt(270);
            viewHolder.gotoDialogRelativeLayout.getLayoutParams().height = AppUtils.toDesignDimensionInt(124);
            setTopMargin(viewHolder.gotoDialogRelativeLayout, AppUtils.toDesignDimensionInt(360));
            setLeftMargin(viewHolder.gotoDialogRelativeLayout, getCenterOffset(AppUtils.screenWidth, viewHolder.gotoDialogRelativeLayout.getLayoutParams().width));
            setTopMargin(viewHolder.gotoDialogTitle, AppUtils.toDesignDimensionInt(19));
            setTopMargin(viewHolder.gotoDialogText, AppUtils.toDesignDimensionInt(43));
            viewHolder.gotoDialogLine1RelativeLayout.getLayoutParams().height = AppUtils.toDesignDimensionInt(1);
            setTopMargin(viewHolder.gotoDialogLine1RelativeLayout, itemTopMargin);
            viewHolder.gotoDialogLine2RelativeLayout.getLayoutParams().width = AppUtils.toDesignDimensionInt(1);
            viewHolder.gotoDialogLine2RelativeLayout.getLayoutParams().height = AppUtils.toDesignDimensionInt(44);
            setTopMargin(viewHolder.gotoDialogLine2RelativeLayout, itemTopMargin);
            setLeftMargin(viewHolder.gotoDialogLine2RelativeLayout, AppUtils.toScreenPx(134.5));

            viewHolder.btnGoN.getLayoutParams().width = AppUtils.toDesignDimensionInt(135);
            viewHolder.btnGoN.getLayoutParams().height = AppUtils.toDesignDimensionInt(44);
            viewHolder.btnGoY.getLayoutParams().width = AppUtils.toDesignDimensionInt(135);
            viewHolder.btnGoY.getLayoutParams().height = AppUtils.toDesignDimensionInt(44);

            setTopMargin(viewHolder.btnGoN, itemTopMargin);
            setLeftMargin(viewHolder.btnGoN, 0);
            setTopMargin(viewHolder.btnGoY, itemTopMargin);
            setLeftMargin(viewHolder.btnGoY, AppUtils.toDesignDimensionInt(135));

            // listeners

            viewHolder.btnGoN.setOnClickListener(new ActionClickListener(this, 1));

            viewHolder.btnGoY.setOnClickListener(new ActionClickListener(this, 2));

        } else if (cmd.compareToIgnoreCase("coupon/useSn") == 0) {
            if (response.isTokenInvalid()) {
                showErrorMessage((String) response.message);
                return true;
            }

            if (!response.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
                return true;
            }

            // A useSn success shows an alert with clickHandler1.
            AppUtils.showAlertDialog(
                    getContext(),
                    getString(com.tkec.kuai3c.R.string.coupon_detail_use_sucess),
                    handler
            );
        }

        return true;
    }

    /**
     * Only action 8, the share icon, is handled, and only once couponInfo has been loaded.
     */
    @Override
    public final void onUnhandledAction(int menuItem) {
        switch (menuItem) {
            case 8: { // share
                ExtraDataInfo currentInfo = couponInfo;
                if (currentInfo != null) {
                    AppUtils.logEventFromTags(currentInfo.getTitle(), AppUtils.EVENT_COUPON_SHARE);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(com.tkec.kuai3c.R.string.coupon_detail_share));

                    String couponTitle = currentInfo.getTitle();
                    // The share URL comes from ImageLoader's refData, not from this coupon. It is
                    // null if refData is unset and "" if refData lacks shareCouponUrl, and either
                    // value goes into the text unchanged.
                    ExtraDataInfo extraInfo = (ExtraDataInfo) ImageLoader.getInstance().refData;
                    String shareCouponUrl;
                    if (extraInfo == null) {
                        shareCouponUrl = null;
                    } else {
                        JSONObject shareJson = extraInfo.json;
                        shareCouponUrl = shareJson == null || shareJson.isNull("shareCouponUrl") ? "" : shareJson.optString("shareCouponUrl", "");
                    }
                    JSONObject couponJson = currentInfo.json;
                    // Format arguments, in order: title, share URL, type, couponId.
                    String shareText = getString(com.tkec.kuai3c.R.string.coupon_detail_share_text, couponTitle, shareCouponUrl, type,
                            couponJson == null || couponJson.isNull("couponId") ? "" : couponJson.optString("couponId", ""));
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);

                    Intent chooser = Intent.createChooser(intent,
                            getString(com.tkec.kuai3c.R.string.coupon_detail_share));
                    startActivity(chooser);
                }
                break;
            }
        }
    }

    /**
     * A refresh reruns the whole chain from couponDetail, with isManual true.
     */
    @Override
    public final void onRefreshPage() {
        super.onRefreshPage();
        requestCouponDetail(true);
    }
}
