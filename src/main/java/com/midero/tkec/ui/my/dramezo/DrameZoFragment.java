/*
 * Shows the member's unused balance in an amount dialog, then shows a timed code screen at full
 * brightness after a member/useMoney request succeeds. onCreateView builds the view binding and
 * sends member/overall; onRequestStart and onRequestEnd toggle the progress view for that path,
 * and handleErrorResponse routes each response by its path. A successful member/overall response
 * stores the balance and opens a non-cancelable amount dialog. A successful encrypted
 * member/useMoney response fills the content area, starts a countdown from the server's times and
 * posts refreshTask on the shared handler. Most useMoney failures and onPause stop that countdown,
 * and onPause also restores system brightness.
 */
package com.midero.tkec.ui.my.dramezo;

import callbacks.ActionCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bindings.FragmentUseTkMoneyBinding;
import app.binding.IncludeProgressBinding;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import layouts.LoadingFooterBinding;

import app.json.ExtraDataInfo;

import app.dramezo.CoinImageLayoutListener;
import app.dramezo.DrameZoClickListener;

import request.ApiRequest;

import org.json.JSONObject;

import api.ApiResponse;

import app.tasks.TaskRunnable;

import app.callback.CodeCountDownTimer;

import app.util.AppUtils;
import app.util.ClickAction;
import util.DialogShowListener;

import widgets.CustomEditDialog;

public class DrameZoFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; every later method reads views through it, so none of them may run
     * before the view is created.
     */
    public FragmentUseTkMoneyBinding binding = null;
    public CustomEditDialog editDialogView = null;
    /**
     * The amount dialog currently on screen; it is dismissed before a new one replaces it and
     * again when a use-money request succeeds.
     */
    public AlertDialog alertDialog = null;
    /**
     * Null until the first countdown starts; every start site cancels the old timer first so only
     * one ticks at a time.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * Set from the tag of a successful encrypted member/useMoney request, not from user input.
     */
    public int useAmount = 0;

    /**
     * Null until member/overall succeeds; its null-ness picks the failure dialog, and the
     * use-money success branch reads its balance.
     */
    public ExtraDataInfo memberMoneyInfo = null;
    public ExtraDataInfo useMoneyInfo = null;

    /**
     * Built once so that every handler.removeCallbacks call matches the same instance that
     * handler.post queued; a fresh instance would leave the queued one running.
     */
    public final TaskRunnable refreshTask = new TaskRunnable(28, this);
    public final DrameZoClickListener showListener = new DrameZoClickListener(this, 0);
    public final DrameZoClickListener dismissListener = new DrameZoClickListener(this, 1);
    public final ClickAction retryListener = new ClickAction(new LoadingFooterBinding(25, this), null);
    public final ActionCallback backListener = new ActionCallback(2, this);

    /**
     * Does nothing for a zero or negative amount, so a use-money request always carries a positive
     * useAmt.
     */
    public static void requestUseMoney(DrameZoFragment fragment, int useAmount) {
        if (useAmount <= 0) return;
        Context context = fragment.getContext();
        JSONObject root = new JSONObject();
        try { root.put("useAmt", useAmount); }
        catch (Exception e) { e.printStackTrace(); }
        // The response comes back through handleErrorResponse under the member/useMoney path.
        fragment.handleResponse(AppUtils.createPostRequest(context, "member/useMoney", root, true, useAmount));
    }

    /**
     * Builds the exception thrown when a required child view is absent, naming the missing id by
     * its resource name.
     */
    private static NullPointerException missingViewException(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        // When the fragment is recreated with saved state, no view is inflated and no request is
        // sent.
        if (savedInstanceState != null) return null;
        View layout = inflater.inflate(R.layout.fragment_use_tk_money, container, false);
        int id;

        // Each lookup below is checked for null and throws missingViewException with that id, so a
        // layout missing any of these views fails here rather than later.
        Button button = (Button) c.c(layout, id = R.id.btnChange);
        if (button == null) throw missingViewException(layout, id);
        View includeProgress = c.c(layout, id = R.id.includeProgress);
        if (includeProgress == null) throw missingViewException(layout, id);
        IncludeProgressBinding bIncludeProgress = IncludeProgressBinding.bind(includeProgress);
        ImageView imageView = (ImageView) c.c(layout, id = R.id.ivQRcode);
        if (imageView == null) throw missingViewException(layout, id);
        LinearLayout linearLayout1 = (LinearLayout) c.c(layout, id = R.id.llCardTop);
        if (linearLayout1 == null) throw missingViewException(layout, id);
        LinearLayout linearLayout2 = (LinearLayout) c.c(layout, id = R.id.llContent);
        if (linearLayout2 == null) throw missingViewException(layout, id);
        ScrollView scrollView = (ScrollView) c.c(layout, id = R.id.swContent);
        if (scrollView == null) throw missingViewException(layout, id);
        Toolbar toolbar = (Toolbar) c.c(layout, id = R.id.toolbar);
        if (toolbar == null) throw missingViewException(layout, id);
        TextView textView1 = (TextView) c.c(layout, id = R.id.tvCountDown);
        if (textView1 == null) throw missingViewException(layout, id);
        TextView textView2 = (TextView) c.c(layout, id = R.id.tvMoneyUnuse);
        if (textView2 == null) throw missingViewException(layout, id);
        TextView textView3 = (TextView) c.c(layout, id = R.id.tvUseAmt);
        if (textView3 == null) throw missingViewException(layout, id);
        LinearLayout rootLayout = (LinearLayout) layout;
        binding = new FragmentUseTkMoneyBinding(button, bIncludeProgress, imageView, linearLayout1, scrollView, toolbar, textView1, textView2, textView3);

        setupToolbar(toolbar, 1);
        setTitle(getString(R.string.use_tk_money_title));
        // The code 10 given here is the one onUnhandledAction answers by opening the home deep
        // link.
        setRightIconFirst("", 10);

        binding.btnChange.setOnClickListener(this);

        // The first balance load passes false as its last flag, while the btnChange reload in
        // onClick passes true.
        handleResponse(AppUtils.createGetRequest(getContext(), "member/overall", null, false));
        return layout;
    }

    @Override
    public final void onPause() {
        // onPause must reach the base class, which would otherwise throw SuperNotCalledException.
        super.onPause();
        // Stopping the countdown also removes refreshTask, so nothing keeps ticking while the
        // screen is not visible.
        cancelCountDown();
        Window window = getActivity().getWindow();
        // Undoes the full brightness that the use-money success branch sets on this window.
        AppUtils.applySystemBrightness(window, getContext());
    }

    /**
     * Called when the code's effective time has already passed: it stops refreshing, shows a zero
     * duration and offers retryListener from an OK dialog.
     */
    public final void showCountDownDialog() {
        handler.removeCallbacks(refreshTask);
        binding.tvCountDown.setText(getString(R.string.use_tk_money_count_down, AppUtils.formatDuration(16, 0L)));
        AppUtils.showOkDialog(getContext(), getString(R.string.use_tk_money_count_down_msg),
                retryListener, getString(R.string.use_tk_money_count_down_refresh));
    }

    public final void startCountDown(String effectiveTime, String currentTime) {
        Calendar calendar1 = AppUtils.parseDate(effectiveTime, 9);
        Calendar calendar2 = AppUtils.parseDate(currentTime, 9);
        // Both times are cut to whole seconds before subtracting; for example 90,900 ms and 60,200
        // ms give 90 - 60 = 30 seconds.
        long duration = calendar1.getTimeInMillis() / 1000L - calendar2.getTimeInMillis() / 1000L;
        // A positive gap starts a timer of gap times 1000 ms ticking every second, so 30 seconds
        // becomes 30,000 ms; zero or a negative gap goes straight to the expired dialog.
        if (duration > 0) countDownTimer = new CodeCountDownTimer(this, duration * 1000, 1000, 2).start();
        else showCountDownDialog();
    }

    public final void cancelCountDown() {
        // The timer is null before any countdown has started, so it is checked first;
        // removeCallbacks needs no check because it ignores a task that is not queued.
        if (countDownTimer != null) countDownTimer.cancel();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onRequestStart(ApiRequest request) {
        // Only the balance request hides the content and shows the progress view; use-money
        // requests leave the screen as it is.
        if (((String) request.path).compareToIgnoreCase("member/overall") == 0) {
            binding.includeProgress.root.setVisibility(View.VISIBLE);
            binding.swContent.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRequestEnd(ApiRequest request) {
        if (((String) request.path).compareToIgnoreCase("member/overall") == 0)
            binding.includeProgress.root.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // Reloads the balance, whose success opens the amount dialog again.
        if (view.getId() == R.id.btnChange) {
            handleResponse(AppUtils.createGetRequest(getContext(), "member/overall", null, true));
        }
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        // When the base class returns false, this method also returns false and does none of the
        // path handling below.
        if (!super.handleErrorResponse(response)) return false;
        int reqIndex = 0;
        String path = (String) ((ApiRequest) response.request).path;

        // compareToIgnoreCase returns 0 only for equal strings, so comparing with reqIndex, which
        // is 0, tests for the same path ignoring case.
        if (path.compareToIgnoreCase("member/overall") == reqIndex) {
            if (response.isTokenInvalid()) {
                setShowDialog((String) response.message, this.clickHandler1);
            } else if (response.isMaintenance()) {
                AppUtils.showAlertDialog(getContext(), (String) response.message, this.clickHandler0);
            } else if (!response.isSuccess()) {
                // A failed first load, with no balance stored yet, uses the alert with
                // clickHandler0; when a balance is already loaded, only a plain message is shown.
                if (memberMoneyInfo == null) AppUtils.showAlertDialog(getContext(), (String) response.message, this.clickHandler0);
                else AppUtils.showSimpleDialog(getContext(), (String) response.message);
            } else {
                JSONObject root = response.getData();
                ExtraDataInfo info = new ExtraDataInfo(root, 10);
                memberMoneyInfo = info;

                // A fresh balance response stops any countdown that is still running before the
                // amount dialog reopens.
                if (countDownTimer != null) countDownTimer.cancel();
                Context context = requireContext();
                CustomEditDialog editDialog = new CustomEditDialog(context);
                // Cleared before the inflated content is checked, so contentBinding is null if a
                // required view is missing.
                editDialog.contentBinding = null;
                View view = LayoutInflater.from(context).inflate(R.layout.view_custom_edit_dlg, null);
                editDialog.addView(view);

                int id;
                EditText etMoney = (EditText) c.c(view, id = R.id.etMoney);
                if (etMoney == null) throw missingViewException(view, id);
                TextView tvMoney = (TextView) c.c(view, id = R.id.tvMoney);
                if (tvMoney == null) throw missingViewException(view, id);
                RelativeLayout dialogRoot = (RelativeLayout) view;
                editDialog.contentBinding = new LoadingFooterBinding(etMoney, tvMoney);

                editDialogView = editDialog;
                // The stored balance is formatted as currency into the dialog's balance line.
                tvMoney.setText(editDialog.getContext().getString(R.string.custom_edit_dlg_your_money, AppUtils.formatCurrencyTwd(info.getMoneyUnuse())));
                // Dismissing the old dialog keeps repeated balance responses from stacking dialogs
                // on top of each other.
                if (alertDialog != null) alertDialog.dismiss();
                Activity activity = getActivity();
                String title = getString(R.string.custom_edit_dlg_title);
                View dialogView = editDialogView;
                String btnOk = activity.getString(R.string.dialog_ok);
                String btnCancel = activity.getString(R.string.dialog_cancel);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                AlertDialog.Builder dialogParams = dialogBuilder;
                dialogParams.setTitle(title);
                // Both buttons get null listeners here; the button behaviour comes from
                // DialogShowListener, which receives the dialog together with showListener and
                // dismissListener once the dialog is shown.
                dialogParams.setPositiveButton(btnOk, null);
                dialogParams.setNegativeButton(btnCancel, null);
                // Back presses and outside taps do not close the dialog, so it can only be left
                // through its buttons.
                dialogParams.setCancelable(false);
                dialogParams.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                dialog.setOnShowListener(new DialogShowListener(dialog, showListener, dismissListener));
                AppUtils.showDialogFullWidth(dialog);
                alertDialog = dialog;
            }

        } else if (path.compareToIgnoreCase("member/useMoney") == reqIndex) {
            ApiRequest request = (ApiRequest) response.request;

            // Plain and encrypted use-money requests fail in different ways; a plain request does
            // nothing on success and only reports errors.
            if (request.isPlain()) {
                if (response.isTokenInvalid()) {
                    cancelCountDown();
                    setShowDialog((String) response.message, this.clickHandler1);
                } else if (response.code == 8002) {
                    cancelCountDown();
                    AppUtils.showAlertDialog(getContext(), getString(R.string.alert_dialog_use_tk_money_8002), this.clickHandler0);
                } else if (response.code == 8003) {
                    cancelCountDown();
                    AppUtils.showDialogWithButtons(getContext(), getString(R.string.alert_dialog_use_tk_money_8003),
                            backListener, getString(R.string.use_tk_money_btn_back),
                            clickHandler3, getString(R.string.use_tk_money_btn_home));
                } else if (!response.isSuccess()) {
                    cancelCountDown();
                    AppUtils.showAlertDialog(getContext(), getString(R.string.alert_dialog_use_tk_money_error), this.clickHandler0);
                }
            } else if (request.isEncryptedRequest()) {
                if (response.isTokenInvalid()) {
                    cancelCountDown();
                    setShowDialog((String) response.message, this.clickHandler1);
                } else if (!response.isSuccess()) AppUtils.showSimpleDialog(getContext(), (String) response.message);
                else {
                    if (alertDialog != null) alertDialog.dismiss();
                    // The cast assumes the request tag holds an Integer; any other tag type throws
                    // ClassCastException here.
                    useAmount = (Integer) request.tag;
                    JSONObject root = response.getData();
                    ExtraDataInfo info = new ExtraDataInfo(17);
                    info.json = root;
                    useMoneyInfo = info;

                    int amount = useAmount;
                    Activity activity = getActivity();
                    Window window = activity.getWindow();
                    Context context = getContext();
                    // Full screen brightness while the payment code is shown
                    if (window != null && context != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // 1.0F is the maximum window brightness, whatever the system setting is;
                        // onPause puts the system value back.
                        layoutParams.screenBrightness = 1.0F;
                        window.setAttributes(layoutParams);
                    }
                    binding.swContent.setVisibility(View.VISIBLE);
                    binding.tvUseAmt.setText(getString(R.string.use_tk_money_use_amt, AppUtils.formatCurrencyTwd(amount)));
                    // Reads memberMoneyInfo, which only a successful member/overall response sets.
                    binding.tvMoneyUnuse.setText(getString(R.string.use_tk_money_member_money, AppUtils.formatCurrencyTwd(memberMoneyInfo.getMoneyUnuse())));

                    if (countDownTimer != null) countDownTimer.cancel();
                    // A missing key or a JSON null gives an empty string, as do the two times
                    // below.
                    String qrCode = (root != null && !root.isNull("qrCode"))? root.optString("qrCode", "") : "";
                    ((LinearLayout) binding.llCardTop).getViewTreeObserver().addOnGlobalLayoutListener(new CoinImageLayoutListener(this, qrCode));
                    String effectiveTime = (root != null && !root.isNull("effectiveTime"))? root.optString("effectiveTime", "") : "";
                    String currentTime = (root != null && !root.isNull("currentTime"))? root.optString("currentTime", "") : "";
                    // If either time is empty, what happens depends on how AppUtils.parseDate
                    // handles it.
                    startCountDown(effectiveTime, currentTime);
                    // Removing refreshTask before posting it leaves exactly one copy queued, even
                    // when several successes arrive.
                    handler.removeCallbacks(refreshTask);
                    handler.post(refreshTask);
                }
            }
        }
        // Every response that passes the base class check is reported as handled, including paths
        // this method does not know.
        return true;
    }

    @Override
    public final void onUnhandledAction(int requestCode) {
        // Only code 10, the one given to setRightIconFirst, is handled; every other code is
        // ignored.
        if (requestCode != 10) return;
        openDeepLink("home");
    }
}
