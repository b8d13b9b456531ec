/*
 * Shared base for the app's screen fragments. It keeps a toolbar reference, tracks login state
 * across visibility changes, and forwards navigation, web, coupon and deep-link requests to the
 * hosting BaseActivity; most of these helpers skip the work when getActivity() returns null.
 * Visibility events from onPause/onResume and from hide/show transactions all lead into
 * onProcOnResume and onProcOnPause, which compare the stored isLoggedIn with UserSession and call
 * onRefreshPage when it changed. API responses arrive through onApiResponse, which lowers the
 * request counters kept in RequestFragment, clears the session on an invalid token and may open
 * the maintenance page for codes 999, 998 and 802. Camera scanning uses two launchers registered
 * at construction: one for the camera permission request and one for the code scanner.
 */
package com.midero.tkec.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultLauncher;

import app.binding.VariantHolder;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.base.ScanCodeContract;
import androidx.fragment.app.FragmentTransaction;
import app.base.BaseActivity;
import app.base.ButtonClickHandler;
import app.base.CameraPermissionDeniedListener;
import app.base.FragmentNavigator;
import app.base.ScanResultCallback;
import app.base.ToolbarCallback;
import app.cardcode.ApiClient;
import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;
import dialog.ErrorDialogListener;
import host.DigitRefresher;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import listener.DismissListener;
import app.json.ExtraDataInfo;
import request.ApiRequest;
import api.ApiResponse;
import app.util.AppUtils;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.TakePhotoFragment;
import com.midero.tkec.ui.coupon.coupondetail.CouponDetailActivity;
import com.midero.tkec.ui.webview.SystemMntWebViewActivity;

import org.json.JSONObject;

public abstract class BaseFragment extends RequestFragment implements View.OnClickListener, ToolbarCallback {

    /**
     * Null until setupToolbar runs; every toolbar setter below does nothing while it is null.
     */
    public Toolbar toolbar = null;
    /**
     * Login state last stored by onCreate or onRefreshPage; onProcOnResume compares it with
     * UserSession to notice a login or logout that happened while this page was away.
     */
    public boolean isLoggedIn = false;
    /**
     * Dialog created by setShowDialog, kept so that a second call is dropped while this one is
     * still showing.
     */
    public AlertDialog dialog = null;

    public final ActivityResultLauncher<String> scanLauncher;
    public final ActivityResultLauncher<String> permissionLauncher;

    public final DigitRefresher handler = new DigitRefresher(2, this);
    public final ButtonClickHandler clickHandler0 = new ButtonClickHandler(this, 0);
    public final ButtonClickHandler clickHandler1 = new ButtonClickHandler(this, 1);
    public final ButtonClickHandler clickHandler2 = new ButtonClickHandler(this, 2);
    public final ButtonClickHandler clickHandler3 = new ButtonClickHandler(this, 3);
    public final ButtonClickHandler clickHandler4 = new ButtonClickHandler(this, 4);

    /**
     * Both launchers are registered in the constructor because registerForActivityResult must be
     * called before the fragment is created. The scan result goes to ScanResultCallback 0 and the
     * permission result to ScanResultCallback 1.
     */
    public BaseFragment() {
        super();
        ScanCodeContract contract = new ScanCodeContract();
        this.scanLauncher = this.registerForActivityResult(contract, new ScanResultCallback(this, 0));
        ActivityResultContracts.RequestPermission contract2 = new ActivityResultContracts.RequestPermission();
        this.permissionLauncher = this.registerForActivityResult(contract2, new ScanResultCallback(this, 1));
    }

    /**
     * Runs whenever the page leaves the screen, through onPause or by being hidden. It drops
     * queued what-1 messages from handler so they do not run while the page is not shown.
     */
    public void onProcOnPause() {
        AppUtils.logDebug("onProcOnPause " + this.getClass().getSimpleName());
        this.handler.removeMessages(1);
    }

    /**
     * Refreshes only when the login state changed since it was last stored. For example, if false
     * was stored and UserSession now has credentials after a login on another page, onRefreshPage
     * runs.
     */
    public void onProcOnResume() {
        AppUtils.logDebug("onProcOnResume " + this.getClass().getSimpleName());
        boolean got_logged_in = UserSession.getInstance().hasCredentials();
        if (isLoggedIn != got_logged_in) {
            onRefreshPage();
        }
    }

    /**
     * Subclasses that override this must call super, because this is what stores the new login
     * state. Without it, every later resume would see the same mismatch and refresh again.
     */
    public void onRefreshPage() {
        AppUtils.logDebug("onRefreshPage " + this.getClass().getSimpleName());
        isLoggedIn = UserSession.getInstance().hasCredentials();
    }

    public final void openCouponDetail(int pageIndex, int couponType, String couponID) {
        // 要導去優惠券冊
        BaseActivity activity = (BaseActivity) this.getActivity();
        // Starts CouponDetailActivity with the start page, coupon type and coupon id as extras;
        // nothing happens while the fragment is detached.
        if (activity != null) {
            Intent intent = new Intent(activity, CouponDetailActivity.class);
            intent.putExtra("BUNDLE_KEY_START_PAGE", pageIndex);
            intent.putExtra("BUNDLE_KEY_TYPE", couponType);
            intent.putExtra("BUNDLE_KEY_COUPONID", couponID);
            activity.startActivity(intent);
        }
    }

    public final void openWebPage(String link, String title) {
        // A null or empty link shows the coming-soon dialog instead of opening anything.
        if (TextUtils.isEmpty(link)) {
            AppUtils.showSimpleDialog(this.getContext(), this.getString(com.tkec.kuai3c.R.string.alert_dialog_comming_soon));
            return;
        }
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.openWebContent(link, title);
        }
    }

    public final void openBindCardPage() {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.openBindCard();
        }
    }

    public final void popBackFragment() {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.navigator.popFragment();
        }
    }

    public final void popFragmentsUntil(String className) {
        // 回到指定fragment && clear stack
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            FragmentNavigator nav = activity.navigator;
            FragmentManager manager = nav.fragmentManager;
            Fragment fragment = null;
            // Walks the back stack from the top. Each entry whose name differs from className,
            // ignoring case, is hidden and popped; the walk stops at the first match, which stays
            // on top. With no match, the whole stack is popped. Because the pop is immediate,
            // index i always points at the new top entry on the next round.
            for (int i = nav.getBackStackCount() - 1; i >= 0; --i) {
                FragmentManager.BackStackEntry info = manager.getBackStackEntryAt(i);
                if (info.getName().compareToIgnoreCase(className) != 0) {
                    fragment = manager.findFragmentByTag(info.getName());
                    FragmentTransaction trans = manager.beginTransaction();
                    trans.hide(fragment);
                    trans.commit();
                    manager.popBackStackImmediate(info.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    continue;
                }
                break;
            }
            nav.restoreTopFragment();
        }
    }


    public final void finishActivity() {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final void finishActivitiesUntil(String className) {
        // finish指定activity之上的activity
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            // Walks BaseActivity.list from the newest entry, finishing each activity whose class
            // name differs from className (ignoring case) until the first match; null entries are
            // skipped. className must be the full name from getClass().getName(), so a simple name
            // never matches and every listed activity is finished, this host included.
            for (int i = BaseActivity.list.size() - 1; i >= 0; --i) {
                activity = (BaseActivity)BaseActivity.list.get(i);
                if (activity != null) {
                    if (activity.getClass().getName().compareToIgnoreCase(className) != 0) {
                        activity.finish();
                        continue;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the URL it routed, or null when detached, so callers can tell whether routing
     * happened.
     */
    public final String openDeepLink(String argUrl) {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.routeDeepLink(argUrl, null);
            return argUrl;
        }
        return null;
    }

    public final void showRootFragment(BaseFragment argFragment) {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.navigator.showRootFragment(argFragment);
        }
    }

    public final void setTitle(String text) {
        if (this.toolbar != null) {
            this.toolbar.setToolbarTitle(text);
        }
    }

    public final void setBackTitle(String text) {
        if (this.toolbar != null) {
            // Turns the first left slot into a back button. 3 is one of the two action ids that
            // handleBackAction sends to the activity's back handling. A non-empty text is shown
            // next to the arrow, and an empty one hides the label.
            this.toolbar.funcIdLeft1 = 3;
            this.toolbar.binding.ivLeft1.setImageResource(com.tkec.kuai3c.R.drawable.icon_arrow_back);
            if (!TextUtils.isEmpty(text)) {
                this.toolbar.binding.tvLeft1.setVisibility(View.VISIBLE);
                this.toolbar.binding.tvLeft1.setText(text);
            }
            else {
                this.toolbar.binding.tvLeft1.setVisibility(View.GONE);
                this.toolbar.binding.tvLeft1.setText("");
            }
            this.toolbar.binding.llLeft1.setVisibility(View.VISIBLE);
        }
    }

    public final void setLeftIconDefault() {
        if (this.toolbar != null) {
            // Fixed action id 4 with an empty title. A negative value from Toolbar.iconResForType
            // means no icon, and then the slot is made INVISIBLE. Otherwise the slot shows that
            // icon with its label GONE.
            this.toolbar.funcIdLeft2 = 4;
            int iconRes = Toolbar.iconResForType(4);
            boolean empty = TextUtils.isEmpty("");
            if (iconRes < 0 && empty) {
                this.toolbar.binding.llLeft2.setVisibility(View.INVISIBLE);
                return;
            }
            if (iconRes >= 0) {
                this.toolbar.binding.ivLeft2.setImageResource(iconRes);
            }
            else {
                this.toolbar.binding.ivLeft2.setImageResource(android.R.color.transparent);
            }
            if (!TextUtils.isEmpty("")) {
                this.toolbar.binding.tvLeft2.setVisibility(View.VISIBLE);
                this.toolbar.binding.tvLeft2.setText("");
            }
            else {
                this.toolbar.binding.tvLeft2.setVisibility(View.GONE);
                this.toolbar.binding.tvLeft2.setText("");
            }
            this.toolbar.binding.llLeft2.setVisibility(View.VISIBLE);
        }
    }

    public final void setLeftIconFirst(String title, int funcid) {
        if (this.toolbar != null) {
            // A title takes the place of the icon: the icon view is hidden and the text is shown.
            // With no title the text is cleared and the icon, or a transparent drawable, stays.
            this.toolbar.funcIdLeft1 = funcid;
            int iconRes = Toolbar.iconResForType(funcid);
            // Left slots keep their space when empty, so an empty slot is INVISIBLE, not GONE.
            if (iconRes < 0 && TextUtils.isEmpty(title)) {
                this.toolbar.views.llFuncLeft1.setVisibility(View.INVISIBLE);
                return;
            }
            this.toolbar.views.ivLeftFunc1.setImageResource(iconRes >= 0 ? iconRes : android.R.color.transparent);
            if (!TextUtils.isEmpty(title)) {
                this.toolbar.views.ivLeftFunc1.setVisibility(View.GONE);
                this.toolbar.views.tvLeftFunc1.setVisibility(View.VISIBLE);
                this.toolbar.views.tvLeftFunc1.setText(title);
            }
            else {
                this.toolbar.views.tvLeftFunc1.setText("");
            }
            this.toolbar.views.llFuncLeft1.setVisibility(View.VISIBLE);
        }
    }

    public final void setRightIconFirst(String title, int funcid) {
        if (this.toolbar != null) {
            // Unlike the left slots, an empty right slot is GONE, so it takes no space. A title
            // hides the icon view and sets the text; without one the label text is cleared.
            this.toolbar.funcIdRight1 = funcid;
            int iconRes = Toolbar.iconResForType(funcid);
            boolean empty = TextUtils.isEmpty(title);
            if (iconRes < 0 && empty) {
                this.toolbar.binding.llRight1.setVisibility(View.GONE);
                return;
            }
            if (iconRes >= 0) {
                this.toolbar.binding.ivRight1.setImageResource(iconRes);
            }
            else {
                this.toolbar.binding.ivRight1.setImageResource(android.R.color.transparent);
            }
            if (!TextUtils.isEmpty(title)) {
                this.toolbar.binding.ivRight1.setVisibility(View.GONE);
                this.toolbar.binding.tvRight1.setText(title);
            }
            else {
                this.toolbar.binding.tvRight1.setText("");
            }
            this.toolbar.binding.llRight1.setVisibility(View.VISIBLE);
        }
    }

    public final void setRightIconSecond(String title, int funcid) {
        if (this.toolbar != null) {
            // Same rules as setRightIconFirst, applied to the second right slot.
            this.toolbar.funcIdRight2 = funcid;
            int iconRes = Toolbar.iconResForType(funcid);
            boolean empty = TextUtils.isEmpty(title);
            if (iconRes < 0 && empty) {
                this.toolbar.binding.llRight2.setVisibility(View.GONE);
                return;
            }
            if (iconRes >= 0) {
                this.toolbar.binding.ivRight2.setImageResource(iconRes);
            }
            else {
                this.toolbar.binding.ivRight2.setImageResource(android.R.color.transparent);
            }
            if (!TextUtils.isEmpty(title)) {
                this.toolbar.binding.ivRight2.setVisibility(View.GONE);
                this.toolbar.binding.tvRight2.setText(title);
            }
            else {
                this.toolbar.binding.tvRight2.setText("");
            }
            this.toolbar.binding.llRight2.setVisibility(View.VISIBLE);
        }
    }

    public final void setRightIconThird() {
        if (this.toolbar != null) {
            // Third right slot with fixed action id 18 and no title; the slot is GONE when Toolbar
            // has no icon for 18.
            this.toolbar.funcIdRight3 = 18;
            int iconRes = Toolbar.iconResForType(18);
            boolean empty = TextUtils.isEmpty("");
            if (iconRes < 0 && empty) {
                this.toolbar.binding.llRight3.setVisibility(View.GONE);
                return;
            }
            if (iconRes >= 0) {
                this.toolbar.binding.ivRight3.setImageResource(iconRes);
            }
            else {
                this.toolbar.binding.ivRight3.setImageResource(android.R.color.transparent);
            }
            if (!TextUtils.isEmpty("")) {
                this.toolbar.binding.ivRight3.setVisibility(View.GONE);
                this.toolbar.binding.tvRight3.setText("");
            }
            else {
                this.toolbar.binding.tvRight3.setText("");
            }
            this.toolbar.binding.llRight3.setVisibility(View.VISIBLE);
        }
    }

    public final void setRightIconVisible(boolean isVisible) {
        if (this.toolbar != null) {
            // Only the first right slot is affected.
            if (isVisible) {
                this.toolbar.binding.llRight1.setVisibility(View.VISIBLE);
                return;
            }
            this.toolbar.binding.llRight1.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the starting login state that onProcOnResume compares against.
        this.isLoggedIn = UserSession.getInstance().hasCredentials();
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        // Hide and show transactions do not call onPause or onResume, so they are mapped onto the
        // same hooks here.
        if (!isHidden) {
            this.onProcOnResume();
        }
        else  {
            this.onProcOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        System.gc();
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();

        // A hidden page already ran onProcOnPause from onHiddenChanged, so it is skipped here to
        // avoid a second call.
        if (!this.isHidden()) {
            this.onProcOnPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Same rule as onPause: a hidden page is resumed by onHiddenChanged when it is shown.
        if (!this.isHidden()) {
            this.onProcOnResume();
            BaseActivity activity = (BaseActivity) this.getActivity();
            // In MainActivity only: when CommonDataManager is initialized and holds a pending tab
            // index of 0 or more, the progress dialog is dismissed first. selectPendingTab runs
            // either way.
            if (activity != null && MainActivity.class.isInstance(activity)) {
                if (CommonDataManager.isInitialized()) {
                    if (CommonDataManager.getInstance().pendingTabIndex >= 0) {
                        this.dismissProgressDialog();
                    }
                }
                activity.selectPendingTab();
            }
        }
    }


    /**
     * Must be called before any title or icon setter. Theme 0 also makes the status bar
     * transparent when an activity is attached.
     */
    public final void setupToolbar(Toolbar toolbar, int themeid) {
        this.toolbar = toolbar;
        this.toolbar.setCallback(this);
        this.toolbar.setTheme(themeid);
        if (themeid == 0) {
            int color = this.getResources().getColor(android.R.color.transparent);
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity != null) {
                activity.getWindow().setStatusBarColor(color);
            }
        }
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws; setting them back
     * makes the new margin take effect.
     */
    public static void setLeftMargin(View container, int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
        layoutParams.leftMargin = margin;
        container.setLayoutParams(layoutParams);
    }

    public static void setTopMargin(View container, int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
        layoutParams.topMargin = margin;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Half the difference, rounded: (100, 40) gives 30, (101, 40) gives round(30.5) = 31, and (40,
     * 100) gives -30.
     */
    public static int getCenterOffset(float v1, float v2) {
        return Math.round((v1 - v2) / 2.0f);
    }

    public final boolean isValidPhone(String phoneno, boolean flag) {
        boolean valid = false;
        // Accepts only a string whose length equals the edit_phone_max integer resource and that
        // starts with "09". With flag true every character must also be a digit; with flag false
        // any characters after the prefix pass. A null phoneno throws.
        if (phoneno.length() == this.getResources().getInteger(com.tkec.kuai3c.R.integer.edit_phone_max) && phoneno.startsWith("09")) {
            if (!flag || AppUtils.isAllDigits(phoneno)) {
                valid = true;
            }
        }

        return valid;
    }


    public void onBitmapReceived(Bitmap bitmap) {
    }


    // returns false when the response code is one of the special codes (999, 998, 802)
    public boolean handleErrorResponse(ApiResponse response) {
        // First books the request as finished. A loading request lowers pendingRequests, and the
        // dialog is dismissed only at zero: with two loading requests in flight, the dialog stays
        // up until the second response. A silent request lowers silentRequests, and onRequestEnd
        // runs at zero.
        boolean handled = false;

        ApiRequest request = (ApiRequest) response.request;
        if (request.showLoading) {
            --this.pendingRequests;
            if (this.pendingRequests == 0) {
                this.dismissProgressDialog();
            }
        } else {
            --this.silentRequests;
            if (this.silentRequests == 0) {
                this.onRequestEnd(request);
            }
        }
        try {
            if (response.isTokenInvalid()) {
                // An invalid token replaces the message with the localized text and clears the
                // stored session.
                response.message = this.getString(com.tkec.kuai3c.R.string.alert_dialog_invalid_token);
                UserSession.getInstance().clearSession();
                handled = true;
            } else {
                // Outside the special codes the response counts as handled. When ApiClient.ready
                // is already false or no activity is attached, a special code falls through with
                // no action.
                if (response.code != 999 && response.code != 998 && response.code != 802) {
                    handled = true;
                }
                // Server maintenance: the maintenance page opens once (ApiClient.ready guards it; the
                // page's finish() clears the flag as well, and its close button exits the app).
                else if (ApiClient.ready && this.getActivity() != null) {
                    ApiClient.ready = false;
                    Intent intent = new Intent(this.getActivity(), SystemMntWebViewActivity.class);
                    intent.putExtra("BUNDLE_KEY_CONTENT_TYPE", 1);
                    intent.putExtra("BUNDLE_KEY_HTML", response.message);
                    this.getActivity().startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any exception here is printed, and the response is treated as handled.
            e.printStackTrace();
            handled = true;
        }
        return handled;
    }


    public final void setShowDialog(String msg, DialogInterface.OnClickListener listener) {
        // Only one such dialog at a time: while the earlier one is showing, a new message and its
        // listener are dropped, not queued.
        if ((this.dialog != null) && this.dialog.isShowing()) {
            return;
        }
        this.dialog = AppUtils.showAlertDialog(this.getContext(), msg, listener);
    }

    public final void requestCameraPermission() {
        FragmentActivity activity = this.getActivity();

        boolean showRationale;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) {
            showRationale = false;
        }
        else if (sdk >= 32) {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA");
        }
        else if (sdk == 31) {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA");
        }
        else {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA");
        }
        // A rationale is due after an earlier plain denial, so the reason is explained in an
        // OK/cancel dialog before asking again.
        if (showRationale) {
            AppUtils.showOkCancelDialog(this.getContext(), this.getString(com.tkec.kuai3c.R.string.request_camera),
                    new ErrorDialogListener(2, this),
                    new CameraPermissionDeniedListener());
            return;
        }
        // With no rationale due, the stored SPKEY_CAMERA_PERMISSION flag tells a first request
        // apart from a permanent denial. The first time, the flag is set to "Y" before the system
        // prompt is launched. Later calls only show the reject_camera message.
        boolean cameraPermission = false;
        String camera_str = CommonDataManager.getInstance().get("SPKEY_CAMERA_PERMISSION");
        if ((camera_str != null) && (camera_str.compareToIgnoreCase("Y") == 0)) {
            cameraPermission = true;
        }
        if (cameraPermission == false) {
            CommonDataManager.getInstance().put("SPKEY_CAMERA_PERMISSION", "Y");
            this.permissionLauncher.launch("android.permission.CAMERA");
        }
        else {
            AppUtils.showSimpleDialog(this.getContext(), this.getString(com.tkec.kuai3c.R.string.reject_camera));
        }
    }

    public final void checkCameraPermission() {
        // Needs stored credentials, or the bind-card page opens instead. When the permission is
        // granted (0 is PERMISSION_GRANTED), the scanner starts with an empty input; otherwise
        // requestCameraPermission runs.
        if (UserSession.getInstance().hasCredentials()) {
            if (ContextCompat.checkSelfPermission(this.getContext(), "android.permission.CAMERA") == 0) {
                AppUtils.logDebug("CAMERA PERMISSION_GRANTED");
                this.scanLauncher.launch("");
            }
            else {
                this.requestCameraPermission();
            }
        }
        else {
            this.openBindCardPage();
        }
    }

    public final void handleScanCodeResult(ApiResponse response) {
        String msg;
        // On success, status "Y" shows the scan_qr_code_ok text. Any other status, including a
        // missing or JSON-null one, shows failMessage, or an empty text when that is missing too.
        // The result JSON travels to the dialog's VariantHolder inside an ExtraDataInfo. On
        // failure, the response message is shown.
        if (response.isSuccess()) {
            AppUtils.logDebug("WS_CMD_COUPON_RESULT_SCAN_CODE : " + response.getData());
            JSONObject resultObj = response.getData();
            ExtraDataInfo extraData = new ExtraDataInfo(16);
            extraData.json = resultObj;
            String status;
            if ((resultObj != null) && !resultObj.isNull("status")) {
                status = resultObj.optString("status", "");
            }
            else {
                status = "";
            }
            if (status.equals("Y")) {
                msg = this.getString(com.tkec.kuai3c.R.string.scan_qr_code_ok);
            }
            else {
                msg = ((resultObj != null) && !resultObj.isNull("failMessage"))
                        ? resultObj.optString("failMessage") : "";
            }
            AppUtils.showBindAlertDialog(this.getContext(), msg, this.getString(com.tkec.kuai3c.R.string.dialog_confirm),
                    new VariantHolder(this, extraData, 22, false));
        }
        else {
            msg = (String)response.message;
            AppUtils.showBindAlertDialog(this.getContext(), msg, this.getString(com.tkec.kuai3c.R.string.dialog_confirm), new DismissListener(2));
        }
    }

    // 需要override的event
    @Override
    public void onRequestStart(ApiRequest request) {
    }

    public void onRequestEnd(ApiRequest request) {
    }

    public void onUnhandledAction(int actionid) {
    }

    @Override
    public final void onApiResponse(ApiResponse response) {
        try {
            // A visible page goes through handleErrorResponse, which lowers the counters and
            // handles tokens and maintenance. A hidden page only lowers the counters: a loading
            // request dismisses the dialog at once, whatever pendingRequests is left, and a silent
            // one calls onRequestEnd on every response rather than at zero. Exceptions are printed
            // and dropped.
            if (!this.isHidden()) {
                this.handleErrorResponse(response);
                return;
            }
            AppUtils.logDebug("onConnTimeout false");
            ApiRequest request = (ApiRequest) response.request;
            if (request.showLoading) {
                --this.pendingRequests;
                this.dismissProgressDialog();
                return;
            }
            --this.silentRequests;
            this.onRequestEnd(request);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    public void handleBackAction(int actionid) {
        // Action ids 2 and 3 go to the activity's back handling; every other id is passed to
        // onUnhandledAction for subclasses.
        if ((actionid == 3) || (actionid == 2)) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity != null) {
                activity.handleBackPress();
            }
        }
        else {
            this.onUnhandledAction(actionid);
        }
    }

    public boolean isTakePhotoPage() {
        // Returns false only for TakePhotoFragment instances, and true for every other fragment.
        return (this instanceof TakePhotoFragment) ? false : true;
    }

    public void onCameraResult() {
    }

    public void onExtraEvent() {
    }

    public final void handleLinkType(int actionType, String url, String name) {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.handleLinkType(actionType, url, name);
        }
    }
}
