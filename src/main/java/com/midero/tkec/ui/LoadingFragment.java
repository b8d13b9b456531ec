/*
 * Drives app startup behind a loading screen: checkStartupState waits until seven singletons all
 * report ready, then checks for an app upgrade, makes sure reference data is requested, and
 * finally opens a start page chosen from a deep-link URI or the push payload. The check is
 * re-entered from onProcOnResume, onExtraEvent and a successful onUpgrade. While resumed, the
 * fragment registers itself as PushManager's callback and as ImageLoader's fragment. onProcOnPause
 * clears both and dismisses any dialog, so pause and resume must stay paired.
 */
package com.midero.tkec.ui;

import api.ApiResponse;

import loader.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseActivity;
import app.dispatch.Dispatcher;
import app.cardcode.ApiClient;
import app.cardcode.CommonDataManager;
import app.cardcode.LocationTracker;
import app.cardcode.PushManager;
import app.cardcode.UpgradeCallback;
import app.cardcode.UserSession;
import app.cardcode.WishListCache;
import app.json.ExtraDataInfo;
import app.util.AppUtils;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.HomeRootFragment;
import com.midero.tkec.ui.my.MyRootFragment;
import com.tkec.kuai3c.R;
import com.tkec.kuai3c.databinding.FragmentLoadingBinding;

import androidx.appcompat.app.AlertDialog;

import request.ApiRequest;

import listener.FragmentHolder;
import listener.RetryListener;

import org.json.JSONObject;

public class LoadingFragment extends BaseFragment implements UpgradeCallback {

    /**
     * Raw push payload taken from the arguments, a JSON string whose "UD" field is read only when
     * the launching intent carries no deep-link URI.
     */
    public String pushData = null;

    /**
     * The one dialog this fragment shows at a time; each new dialog dismisses the previous one
     * first, and pausing also dismisses it.
     */
    public AlertDialog loadingDialog = null;
    /**
     * Set once a refData request has been posted, so each fragment instance sends at most one
     * request from the branches below.
     */
    public boolean refDataRequested = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

        // A restored instance builds no view; returning null leaves this fragment without any UI.
        if (savedInstanceState != null) return null;

        FragmentLoadingBinding binding = FragmentLoadingBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The two-argument getString returns "" when the key is missing or mapped to null,
            // which MainActivity passes when the launch was not from a push.
            pushData = bundle.getString("BUNDLE_KEY_PUSH_DATA", "");
        }

        return rootView;
    }

    public final void checkStartupState() {

        // Every flag must be true to go on; one false value ends this pass at the check below.
        boolean cardCodeReady = CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded;
        boolean sessionReady = UserSession.hasInstance() && UserSession.getInstance().loggedIn;
        boolean pushReady = PushManager.instance != null && PushManager.getInstance().ready;
        boolean imageLoaderReady = ImageLoader.instance != null && ImageLoader.getInstance().ready;
        boolean locationReady = LocationTracker.instance != null && LocationTracker.getInstance().ready;
        boolean wishListReady = WishListCache.instance != null && WishListCache.getInstance().ready;
        boolean apiClientReady = ApiClient.hasInstance() && ApiClient.ready;

        if (!cardCodeReady || !sessionReady || !pushReady || !imageLoaderReady || !locationReady || !wishListReady || !apiClientReady) {
            // Not ready yet: message 1 is posted to the inherited handler with a 300 ms delay, and
            // none of the later steps run.
            handler.sendEmptyMessageDelayed(1, 300);
            return;
        }

        // 檢查版本升級
        if (PushManager.getInstance().data != null) {

            // Only an unchecked, newer version shows the dialog and ends the pass; with no new
            // version, control falls through to the reference-data step.
            if (!PushManager.getInstance().upgradeChecked && PushManager.getInstance().hasNewVersion()) {

                // 強制更新
                boolean isForce = false;
                ExtraDataInfo extraData = PushManager.getInstance().data;
                if (extraData != null) {
                    JSONObject jObj = extraData.json;
                    if (jObj != null && !jObj.isNull("isForce")) {
                        isForce = jObj.optBoolean("isForce", false);
                    }
                }
                String btnCancel = "";
                FragmentHolder btnCancelListener = null;
                // A forced upgrade passes an empty label and a null listener for the second
                // button, so no cancel action is wired.
                if (!isForce) {
                    btnCancel = getString(R.string.dialog_cancel);
                    btnCancelListener = cancelListener;
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Context context = getContext();
                // Without a context no dialog is shown, but the pass still returns and does not go
                // on.
                if (context != null) {

                    // 顯示版本升級訊息
                    String version = "";
                    ExtraDataInfo extraData2 = PushManager.getInstance().data;
                    if (extraData2 != null) {
                        JSONObject jObj = extraData2.json;
                        if (jObj != null && !jObj.isNull("appVersion")) {
                            version = jObj.optString("appVersion", "");
                        }
                    }

                    String strMessage = getString(R.string.alert_dialog_version_upgrade, version);
                    String strOK = getString(R.string.dialog_ok);
                    loadingDialog = AppUtils.showDialogWithButtons(context, strMessage, upgradeListener, strOK, btnCancelListener, btnCancel);
                }
                return;
            }
        } else {
            // No upgrade info yet: the check is started and this pass ends. A later call continues
            // once data is set.
            PushManager.getInstance().refresh();
            return;
        }

        // 取得參考清單
        ExtraDataInfo refData = (ExtraDataInfo) ImageLoader.getInstance().refData;
        // First fetch: the request goes through ApiClient with a Dispatcher of code 3 bound to the
        // loader, and the pass ends; the flag stops the branch below from sending a second
        // request.
        if (refData == null) {
            refDataRequested = true;
            ImageLoader loader = ImageLoader.getInstance();
            ApiRequest request = AppUtils.createGetRequest((BaseActivity) loader.activity, "system/refData", null, false);
            ApiClient.getInstance().postRequest((BaseActivity) loader.activity, request, new Dispatcher(3, loader));
            return;
        }

        // 取得參考清單 Ready !
        if (!refDataRequested) {
            // Cached reference data already exists, but one request per instance is still sent to
            // refresh it, and startup does not wait for the reply.
            refDataRequested = true;
            ImageLoader loader = ImageLoader.getInstance();
            ApiRequest request = AppUtils.createGetRequest((BaseActivity) loader.activity, "system/refData", null, false);
            ApiClient.getInstance().postRequest((BaseActivity) loader.activity, request, new Dispatcher(3, loader));
        }
        // MainActivity.onStartCheck waits for this flag before it handles push intents.
        CommonDataManager.getInstance().sessionReady = true;
        LocationTracker.getInstance().requestLocation(getContext());

        MainActivity activity = (MainActivity) getActivity();

        Uri schemeUri = null;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                schemeUri = intent.getData();
            }
        }

        String action = null;
        // A deep-link URI on the launching intent takes precedence over the push payload.
        if (schemeUri == null) {

            // Push notification
            String ud = "";
            // With empty pushData, ud stays "" unless the parsed JSON has a non-null UD field;
            // handlePushMessage is called either way.
            ExtraDataInfo extraData3 = new ExtraDataInfo(pushData);
            JSONObject jObj = extraData3.json;
            if (jObj != null && !jObj.isNull("UD")) {
                ud = jObj.optString("UD");
            }
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                action = baseActivity.handlePushMessage(ud);
            }

        } else {

            // Scheme
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                action = baseActivity.handleSchemeUri(schemeUri);
            }
        }

        // Home is the default. The match ignores case, so "MY" opens MyRootFragment, while
        // "coupon", an empty action and any unknown action all open HomeRootFragment.
        String startPage = HomeRootFragment.class.getName();
        if (!TextUtils.isEmpty(action)) {
            if (action.compareToIgnoreCase("home") == 0) {
                startPage = HomeRootFragment.class.getName();
            } else if (action.compareToIgnoreCase("coupon") == 0) {
                startPage = HomeRootFragment.class.getName();
            } else if (action.compareToIgnoreCase("my") == 0) {
                startPage = MyRootFragment.class.getName();
            }
        }

        BaseFragment fragment;
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) return;

        try {
            // Created by reflection from the class name; any failure is only printed, and no page
            // is shown.
            fragment = (BaseFragment) Class.forName(startPage).newInstance();
            baseActivity.navigator.showFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onExtraEvent() {
        // Re-runs the whole startup check from the top.
        checkStartupState();
    }

    @Override
    public final void onProcOnPause() {
        super.onProcOnPause();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Unregistering stops the push manager and the loader from referring to a paused fragment;
        // onProcOnResume restores both.
        if (PushManager.instance != null) PushManager.getInstance().callback = null;
        if (ImageLoader.instance != null) ImageLoader.getInstance().fragment = null;
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();

        // Registration comes before checkStartupState, so events raised during the check reach
        // this fragment.
        boolean pushInitialized = PushManager.instance != null;
        if (pushInitialized) {
            PushManager.getInstance().callback = this;
        }
        if (ImageLoader.instance != null) ImageLoader.getInstance().fragment = this;

        checkStartupState();
    }

    // region Callback ----------

    @Override
    public final void onUpgrade(ApiResponse response) {

        // Success resumes the startup sequence. Failure shows a retry/exit dialog that uses
        // response.message as the message text.
        if (response.isSuccess()) {

            checkStartupState();

        } else {

            // 顯示錯誤訊息
            String strMessage = (String) response.message;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            Context context = getContext();
            if (context != null) {
                String strLeft = getString(R.string.dialog_retry);
                String strRight = getString(R.string.dialog_exit);
                // Retry goes on the left and exit on the right; the new dialog replaces the
                // dismissed one in loadingDialog.
                loadingDialog = AppUtils.showDialogWithButtons(context, strMessage, retryListener, strLeft, exitListener, strRight);
            }
        }
    }

    // endregion ----------

    // region Dialog Listeners ----------

    // 訊息框按鈕：重試
    public final RetryListener retryListener = new RetryListener(this);

    /**
     * Bound to the exit button of the failure dialog shown by onUpgrade.
     */
    public final FragmentHolder exitListener = new FragmentHolder(this, 0);

    // 訊息框按鈕：Cancel
    public final FragmentHolder cancelListener = new FragmentHolder(this, 1);

    // 訊息框按鈕：OK（版本升級）
    public final FragmentHolder upgradeListener = new FragmentHolder(this, 2);

    // endregion ----------
}
