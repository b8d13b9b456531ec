/*
 * Handles two clicks on the fragment, chosen by the action passed to the constructor.
 */
package app.dramezo;

import android.text.TextUtils;
import android.view.View;

import com.midero.tkec.ui.my.dramezo.DrameZoFragment;
import com.tkec.kuai3c.R;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import app.json.ExtraDataInfo;
import app.util.AppUtils;

public final class DrameZoClickListener implements View.OnClickListener {

    public final DrameZoFragment fragment;
    public final int action;

    public DrameZoClickListener(DrameZoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DrameZoFragment fragment;
        // Any non-zero action closes the open dialog, then starts the countdown from the stored
        // use-money info, or closes the activity if that info is missing.
        if (action != 0) {
            fragment = this.fragment;
            AlertDialog dialog = fragment.alertDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            ExtraDataInfo dataInfo = fragment.useMoneyInfo;
            if (dataInfo == null) {
                fragment.finishActivity();
                return;
            }

            // Each time value defaults to empty when the JSON object is absent or the key is null,
            // so startCountDown never gets null.
            String startTime = "";
            JSONObject startObj = dataInfo.json;
            if (startObj != null && !startObj.isNull("effectiveTime")) {
                startTime = startObj.optString("effectiveTime", "");
            }

            String endTime = "";
            JSONObject endObj = fragment.useMoneyInfo.json;
            if (endObj != null && !endObj.isNull("currentTime")) {
                endTime = endObj.optString("currentTime", "");
            }

            fragment.startCountDown(startTime, endTime);
        } else {
            fragment = this.fragment;
            // Action 0 checks the entered amount. An amount of 0 shows alert1. An amount of 50
            // with 30 unused shows alert2. An amount of 30 with 30 unused passes, because only
            // amounts above the unused money are refused.
            int amount = fragment.editDialogView.getUseAmt();
            String msg;
            if (amount <= 0) {
                msg = fragment.getString(R.string.use_tk_money_alert1);
            } else if (amount > fragment.memberMoneyInfo.getMoneyUnuse()) {
                msg = fragment.getString(R.string.use_tk_money_alert2);
            } else {
                msg = "";
            }

            // An empty message means the amount passed both checks. The amount is read again from
            // the dialog view for the request.
            if (TextUtils.isEmpty(msg)) {
                DrameZoFragment.requestUseMoney(fragment, fragment.editDialogView.getUseAmt());
            } else {
                AppUtils.showSimpleDialog(fragment.getContext(), msg);
            }
        }
    }
}
