/*
 * API callback that closes the progress dialog and, on success, passes linkType and linkUrl from
 * the response data to the activity's handleLinkType along with a title string; on failure it
 * shows the response message in a simple dialog. Both modes run the same steps and differ only in
 * that title resource.
 */
package app.base;

import api.ApiResponse;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.cardcode.ApiCallback;
import app.util.AppUtils;

import com.tkec.kuai3c.R;

import org.json.JSONObject;

/**
 * Common implementation of ApiCallback that dismisses progress,
 * extracts linkType/linkUrl from the API response and calls
 * handleLinkType() or shows an error dialog.
 */
public final class LinkResponseHandler implements ApiCallback {
    public final BaseActivity activity;
    public final ProgressDialog progressDialog;
    public final int mode; // 0 = home_news_detail, otherwise dm_detail

    public LinkResponseHandler(BaseActivity activity, ProgressDialog progressDialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        switch (mode) {
            case 0: {
                Dialog dialog = progressDialog;
                // Dismisses only while showing; an exception from dismiss is printed and the
                // response is still handled.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (apiResponse.isSuccess()) {
                    JSONObject jSONObject = apiResponse.getData();
                    // linkType falls back to 0 and linkUrl to null when the data is missing or the
                    // key is absent or JSON null; for example data {"linkType":2} gives type 2
                    // with a null URL.
                    int linkType = 0;
                    if (jSONObject != null && !jSONObject.isNull("linkType")) {
                        linkType = jSONObject.optInt("linkType");
                    }
                    activity.handleLinkType(linkType, jSONObject != null && !jSONObject.isNull("linkUrl") ? jSONObject.optString("linkUrl") : null, activity.getString(R.string.home_news_detail));
                } else {
                    // The message field is cast to String, so it must hold a String or null.
                    AppUtils.showSimpleDialog(activity, (String) apiResponse.message);
                }
                break;
            }
            default: {
                Dialog dialog = progressDialog;
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (apiResponse.isSuccess()) {
                    JSONObject jSONObject = apiResponse.getData();
                    int linkType = 0;
                    if (jSONObject != null && !jSONObject.isNull("linkType")) {
                        linkType = jSONObject.optInt("linkType");
                    }
                    // Same handling as mode 0, but with the dm_detail title.
                    activity.handleLinkType(linkType, jSONObject != null && !jSONObject.isNull("linkUrl") ? jSONObject.optString("linkUrl") : null, activity.getString(R.string.dm_detail));
                } else {
                    AppUtils.showSimpleDialog(activity, (String) apiResponse.message);
                }
                break;
            }
        }
    }
}
