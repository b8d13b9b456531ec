/*
 * Drives the coupon exchange screen. onCreateView checks every required child view, throws naming
 * the first one absent, then sets the toolbar and title, turns the window to full brightness and
 * resets the shared item lists in AppUtils. Replies come back through handleErrorResponse, which
 * dispatches on the request path: a token refresh reply goes to a runnable on the UI thread, while
 * an exchange result shows the result dialog for final status Y or F and otherwise starts a
 * BackgroundTask again. Pausing stops every countdown timer, and detaching restores the system
 * brightness.
 */
package com.midero.tkec.ui.my.myexchange;

import api.ApiResponse;
import api.ResultClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.CouponViewHolder;
import app.binding.HeaderViews;
import app.binding.IncludeProgressBinding;
import app.exchange.coupon.BackgroundTask;
import app.tasks.TaskRunnable;
import app.tasks2.MultiTaskRunnable;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;

import request.ApiRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyExchangeFragment extends BaseFragment {
    /**
     * Set to an empty string in the constructor, so it is never null before being assigned.
     */
    public String couponToken;
    public int selectedIndex = 0;
    public boolean canRefresh = true;
    public boolean firstResume = true;
    public boolean paused = false;
    public ArrayList couponValues;
    public ArrayList couponIds;
    public ArrayList couponNames;
    public ArrayList<CouponViewHolder> couponExpiries;
    public Context context;
    /**
     * countDownTimers and countDownTexts are walked together by index in onProcOnPause, so the
     * timer at index i pairs with the text at index i, and countDownTexts must be at least as
     * long.
     */
    public ArrayList<CountDownTimer> countDownTimers;
    public ArrayList<TextView> countDownTexts;
    /**
     * Stays null until onCreateView completes; showResult and onRequestEnd dereference it, so they
     * need the view to have been created first.
     */
    public HeaderViews binding = null;

    public MyExchangeFragment() {
        this.couponToken = "";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // A non-null saved state returns no view at all, so nothing is inflated and binding is not
        // set on that pass.
        if (bundle != null) {
            return null;
        }
        // getActivity must be non-null at this point, or this line throws before any inflation.
        this.context = getActivity().getBaseContext();
        View bindView = layoutInflater.inflate(com.tkec.kuai3c.R.layout.fragment_my_exchange, viewGroup, false);

        // Each required view is looked up in turn; the first missing one ends in the exception below
        int missingId = com.tkec.kuai3c.R.id.btn_result;
        TextView btnResult = (TextView) c.c(bindView, com.tkec.kuai3c.R.id.btn_result);
        if (btnResult != null) {
            missingId = com.tkec.kuai3c.R.id.includeProgress;
            View includeProgress = c.c(bindView, com.tkec.kuai3c.R.id.includeProgress);
            if (includeProgress != null) {
                IncludeProgressBinding progressBinding = IncludeProgressBinding.bind(includeProgress);
                missingId = com.tkec.kuai3c.R.id.myScroll;
                HorizontalScrollView myScroll = (HorizontalScrollView) c.c(bindView, com.tkec.kuai3c.R.id.myScroll);
                if (myScroll != null) {
                    missingId = com.tkec.kuai3c.R.id.myScrollRelativeLayout;
                    RelativeLayout myScrollRelativeLayout =
                            (RelativeLayout) c.c(bindView, com.tkec.kuai3c.R.id.myScrollRelativeLayout);
                    if (myScrollRelativeLayout != null) {
                        missingId = com.tkec.kuai3c.R.id.resultDialogFullRelativeLayout;
                        RelativeLayout resultDialogFullRelativeLayout =
                                (RelativeLayout) c.c(bindView, com.tkec.kuai3c.R.id.resultDialogFullRelativeLayout);
                        if (resultDialogFullRelativeLayout != null) {
                            missingId = com.tkec.kuai3c.R.id.resultDialogLine1RelativeLayout;
                            RelativeLayout resultDialogLine1RelativeLayout =
                                    (RelativeLayout) c.c(bindView, com.tkec.kuai3c.R.id.resultDialogLine1RelativeLayout);
                            if (resultDialogLine1RelativeLayout != null) {
                                missingId = com.tkec.kuai3c.R.id.resultDialogRelativeLayout;
                                RelativeLayout resultDialogRelativeLayout =
                                        (RelativeLayout) c.c(bindView, com.tkec.kuai3c.R.id.resultDialogRelativeLayout);
                                if (resultDialogRelativeLayout != null) {
                                    missingId = com.tkec.kuai3c.R.id.resultDialogText;
                                    TextView resultDialogText =
                                            (TextView) c.c(bindView, com.tkec.kuai3c.R.id.resultDialogText);
                                    if (resultDialogText != null) {
                                        missingId = com.tkec.kuai3c.R.id.resultDialogTitle;
                                        TextView resultDialogTitle =
                                                (TextView) c.c(bindView, com.tkec.kuai3c.R.id.resultDialogTitle);
                                        if (resultDialogTitle != null) {
                                            missingId = com.tkec.kuai3c.R.id.swipeRefreshLayout;
                                            if ((RelativeLayout) c.c(bindView, com.tkec.kuai3c.R.id.swipeRefreshLayout)
                                                    != null) {
                                                missingId = com.tkec.kuai3c.R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) c.c(bindView, com.tkec.kuai3c.R.id.toolbar);
                                                if (toolbar != null) {
                                                    missingId = com.tkec.kuai3c.R.id.tvSlideDesc;
                                                    TextView tvSlideDesc =
                                                            (TextView) c.c(bindView, com.tkec.kuai3c.R.id.tvSlideDesc);
                                                    if (tvSlideDesc != null) {
                                                        // The root of fragment_my_exchange must itself be a
                                                        // RelativeLayout, or this cast throws
                                                        // ClassCastException.
                                                        RelativeLayout rootLayout = (RelativeLayout) bindView;
                                                        this.binding =
                                                                new HeaderViews(
                                                                        btnResult,
                                                                        progressBinding,
                                                                        myScroll,
                                                                        myScrollRelativeLayout,
                                                                        resultDialogFullRelativeLayout,
                                                                        resultDialogLine1RelativeLayout,
                                                                        resultDialogRelativeLayout,
                                                                        resultDialogText,
                                                                        resultDialogTitle,
                                                                        toolbar,
                                                                        tvSlideDesc
                                                                );
                                                        setupToolbar(toolbar, 1);
                                                        setTitle(getString(com.tkec.kuai3c.R.string.my_exchange_title));

                                                        Window window = getActivity().getWindow();
                                                        Context context = getContext();
                                                        // The brightness change is skipped when either the
                                                        // window or the context is null.
                                                        if (window != null && context != null) {
                                                            WindowManager.LayoutParams attributes = window.getAttributes();
                                                            // 1.0 is full brightness for this window only; onDetach
                                                            // puts back the system value.
                                                            attributes.screenBrightness = 1.0F;
                                                            window.setAttributes(attributes);
                                                        }
                                                        // The progress overlay starts hidden, and
                                                        // onRequestEnd hides it after each request.
                                                        this.binding.includeProgress.rootView.setVisibility(View.INVISIBLE);
                                                        // View.post queues the TaskRunnable on the UI
                                                        // thread, so it runs after onCreateView returns
                                                        // rather than inside it.
                                                        this.binding.toolbar.post(new TaskRunnable(15, this));
                                                        // These are static fields shared through AppUtils:
                                                        // each time this view is built, it marks the data as
                                                        // changed and replaces both item lists with new
                                                        // empty lists.
                                                        AppUtils.dataChanged = true;
                                                        AppUtils.primaryItems = new ArrayList<>();
                                                        AppUtils.secondaryItems = new ArrayList<>();
                                                        return bindView;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the id of the last lookup tried, which is the one that came back
        // null; getResourceName turns it into the readable resource name used in the message.
        String missingMessage = "Missing required view with ID: ".concat(bindView.getResources().getResourceName(missingId));
        throw new NullPointerException(missingMessage);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        AppUtils.applySystemBrightness(getActivity().getWindow(), getContext());
    }

    /**
     * Sends a POST to coupon/refreshExchangeToken with the body {"couponToken": token}. If
     * accumulate throws, the exception is swallowed and the request still goes out with an empty
     * body.
     */
    public final void refreshExchangeToken(String token) {
        Context context = getContext();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.accumulate("couponToken", token);
        } catch (Exception ignored) {
        }

        // The reply comes back through handleErrorResponse under this same command name.
        ApiRequest apiRequest = AppUtils.createPostRequest(context, "coupon/refreshExchangeToken", jSONObject, false, null);
        this.handleResponse(apiRequest);
    }

    /**
     * Each size and margin below goes through AppUtils.toScreenPxInt before it is set, so values
     * such as 270, 158 and 360 are not raw pixels. The title sits 19 down and the text 43 down
     * inside the box.
     */
    public final void showResult(String message) {
        // The divider line and the button share this top margin of 114 before scaling.
        int topOffset = AppUtils.toScreenPxInt(114);

        binding.resultDialogFullRelativeLayout.setVisibility(View.VISIBLE);

        binding.resultDialogRelativeLayout.getLayoutParams().width = AppUtils.toScreenPxInt(270);
        binding.resultDialogRelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(158);
        setTopMargin(binding.resultDialogRelativeLayout, AppUtils.toScreenPxInt(360));
        View view = binding.resultDialogRelativeLayout;
        // The width was set to 270 scaled just above, and this call reads it back, so those two
        // steps must keep this order.
        setLeftMargin(view, BaseFragment.getCenterOffset(AppUtils.screenWidth, view.getLayoutParams().width));
        setTopMargin(binding.resultDialogTitle, AppUtils.toScreenPxInt(19));
        setTopMargin(binding.resultDialogText, AppUtils.toScreenPxInt(43));
        binding.resultDialogText.setText(message);

        binding.resultDialogLine1RelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(1);
        setTopMargin(binding.resultDialogLine1RelativeLayout, topOffset);

        // The button spans the full 270 width of the dialog, with no left margin.
        binding.btnResult.getLayoutParams().width = AppUtils.toScreenPxInt(270);
        binding.btnResult.getLayoutParams().height = AppUtils.toScreenPxInt(44);
        setTopMargin(binding.btnResult, topOffset);
        setLeftMargin(binding.btnResult, 0);


        // setOnClickListener replaces any earlier listener, so showing the result again does not
        // stack handlers.
        binding.btnResult.setOnClickListener(new ResultClickListener(3, this));
    }

    @Override
    public final void onRequestStart(ApiRequest apiRequest) {
    }

    @Override
    public final void onRequestEnd(ApiRequest apiRequest) {
        // Runs after every request, whatever its path or outcome.
        binding.includeProgress.rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse apiResponse) {
        // When the base class returns false, the response is not handled here and false is passed
        // up.
        if (super.handleErrorResponse(apiResponse) == false) {
            return false;
        }
        // The path is the command name the request was created with, and every comparison below
        // ignores case.
        String action = (String) ((ApiRequest) apiResponse.request).path;
        JSONObject jSONObject;
        String str;

        if (action.compareToIgnoreCase("coupon/refreshExchangeToken") == 0) {
            Activity activity = getActivity();
            // The runnable is queued only while the fragment has an activity, so a refresh reply
            // that arrives after detaching is dropped.
            if (activity != null) {
                activity.runOnUiThread(new MultiTaskRunnable(this, apiResponse, 8, false));
            }
        } else if (action.compareToIgnoreCase("coupon/resultExchangeToken") == 0) {
            // An invalid token is checked before general failure, so it gets the dialog tied to
            // clickHandler1 rather than the simple dialog.
            if (apiResponse.isTokenInvalid()) {
                setShowDialog((String) apiResponse.message, this.clickHandler1);
            } else if (!apiResponse.isSuccess()) {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
            } else {
                jSONObject = apiResponse.getData();
                AppUtils.logDebug("WS_CMD_COUPON_RESULT_EXCHANGE_TOKEN:" + jSONObject.toString());
                // optString returns an empty string for a missing key, so a reply with no status
                // falls through to the restart below, the same as "N".
                str = jSONObject.optString("status");
                if (str != null) {
                    if (str.equalsIgnoreCase("Y")) {
                        showResult(getString(com.tkec.kuai3c.R.string.my_exchange_result_y));
                        return true;
                    } else if (str.equalsIgnoreCase("F")) {
                        // For example, {"status":"F","failMessage":"Limit reached"} shows
                        // my_exchange_result_nn filled with "Limit reached", while an empty or
                        // missing failMessage shows my_exchange_result_n.
                        String failMessage = jSONObject.optString("failMessage");
                        if (failMessage != null && !failMessage.equalsIgnoreCase("")) {
                            showResult(getString(com.tkec.kuai3c.R.string.my_exchange_result_nn, failMessage));
                        } else {
                            showResult(getString(com.tkec.kuai3c.R.string.my_exchange_result_n));
                        }
                        return true;
                    } else if (str.equalsIgnoreCase("N")) {
                    }
                }

                // "N" and any other status start the task again
                BackgroundTask backgroundTask = new BackgroundTask(0, this);
                // Only "Y" and "F" return before this point, so each other successful reply
                // creates and starts a new BackgroundTask.
                backgroundTask.start();
            }
        }
        // Reached for paths that match neither command and for every branch that does not return
        // early.
        return true;
    }

    @Override
    public final void onUnhandledAction(int i) {
    }

    @Override
    public final void onExtraEvent() {
        // Only logs and does not reload any data.
        AppUtils.logDebug("onReceivePushNotification queryData " + getClass().getSimpleName());
    }

    @Override
    public final void onProcOnPause() {
        super.onProcOnPause();
        this.paused = true;
        // With minutes at 0, "%02d:%02d" gives "00:00", which fills member_ecard_count_down in
        // each text.
        Integer minutes = 0;
        // cancel stops further ticks, and onFinish is then called directly so each timer's finish
        // handling still runs at once.
        for (int i = 0; i < this.countDownTimers.size(); i++) {
            ((CountDownTimer) this.countDownTimers.get(i)).cancel();
            ((CountDownTimer) this.countDownTimers.get(i)).onFinish();
            ((TextView) this.countDownTexts.get(i)).setText(getString(com.tkec.kuai3c.R.string.member_ecard_count_down, String.format("%02d:%02d", minutes, minutes)));
        }
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        this.paused = false;
        // The first resume only clears this flag; later resumes only clear paused, and timers
        // stopped on pause are not restarted here.
        if (this.firstResume) {
            this.firstResume = false;
        }
    }
}
