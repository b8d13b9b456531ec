/*
 * Activity helper that reacts to the upgrade check and to a dialog action. onUpgrade shows a
 * version upgrade dialog only for a successful response when PushManager reports a new version,
 * reading isForce and appVersion from PushManager's stored data, and keeps that dialog in the
 * activity's resultLauncher field. onDialogAction closes its dialog and starts
 * SetSolneNixCodeActivity.
 */
package app.base;

import api.ApiResponse;

import android.content.DialogInterface;
import android.content.Intent;

import app.action.DialogCancelAction;
import app.cardcode.PushManager;
import app.cardcode.UpgradeCallback;
import app.json.ExtraDataInfo;
import app.util.AppUtils;
import app.util.DialogActionListener;

import callbacks.ActionCallback;

import com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeActivity;
import com.tkec.kuai3c.R;

import org.json.JSONObject;

/**
 * Implementation of UpgradeCallback and DialogActionListener.
 * Handles version upgrade dialogs and money code redirect dialogs.
 */
public final class UpgradeDialogHandler implements UpgradeCallback, DialogActionListener {
    public final BaseActivity activity;

    public UpgradeDialogHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onUpgrade(ApiResponse apiResponse) {
        if (!apiResponse.isSuccess() || !PushManager.getInstance().hasNewVersion()) {
            return;
        }
        DialogCancelAction cancelBtn = null;
        boolean isForce;
        String cancelText = "";
        ExtraDataInfo forceData = PushManager.getInstance().data;
        if (forceData != null) {
            JSONObject data = forceData.json;
            // isForce counts only when present, not JSON null and true; missing data means a
            // cancellable upgrade.
            isForce = data != null && !data.isNull("isForce") && data.optBoolean("isForce", false);
        } else {
            isForce = false;
        }
        // A forced upgrade gets no cancel button and an empty cancel label, leaving only OK.
        if (!isForce) {
            cancelText = activity.getString(R.string.dialog_cancel);
            cancelBtn = new DialogCancelAction(1);
        }
        ActionCallback upgradeListener = new ActionCallback(3, activity);
        // The earlier dialog is dismissed before the field is overwritten, so repeated checks
        // leave one dialog open.
        if (activity.resultLauncher != null) {
            activity.resultLauncher.dismiss();
        }
        String version = "";
        ExtraDataInfo pushData = PushManager.getInstance().data;
        if (pushData != null) {
            JSONObject data = pushData.json;
            if (data != null && !data.isNull("appVersion")) {
                // appVersion fills the message placeholder; when absent it stays empty.
                version = data.optString("appVersion", "");
            }
        }
        activity.resultLauncher = AppUtils.showDialogWithButtons(activity, activity.getString(R.string.alert_dialog_version_upgrade, version), upgradeListener, activity.getString(R.string.dialog_ok), cancelBtn, cancelText);
    }

    @Override
    public void onDialogAction(DialogInterface dialog, Object data) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SetSolneNixCodeActivity.class));
    }
}
