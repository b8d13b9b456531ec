package app.cardcode;

import app.base.BaseActivity;
import app.dispatch.Dispatcher;
import app.json.ExtraDataInfo;
import app.util.AppUtils;

import org.json.JSONObject;

/**
 * 版本檢查: asks the server for the latest app version ({appVersion, isForce}) and tells the
 * callback; ready is set by its start-up task once the API client is ready.
 */
public final class PushManager {

    public static PushManager instance = null;

    public BaseActivity activity;
    public boolean ready;
    public ExtraDataInfo data;
    public UpgradeCallback callback;
    public boolean upgradeChecked;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * True when the server's appVersion is newer than the installed versionName, compared number
     * by number ("3.6.10" is newer than "3.6.9").
     */
    public boolean hasNewVersion() {
        JSONObject json = data != null ? data.json : null;
        if (json == null || json.isNull("appVersion")) {
            return false;
        }
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        String[] latest = json.optString("appVersion", "").split("\\.");
        String[] current = installed.split("\\.");
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int latestPart = i < latest.length ? AppUtils.parseIntSafe(latest[i]) : 0;
            int currentPart = i < current.length ? AppUtils.parseIntSafe(current[i]) : 0;
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    /**
     * Asks for the latest version; the answer lands in data and goes to callback.
     */
    public void refresh() {
        ApiClient.getInstance().postRequest(activity, AppUtils.createGetRequest(activity, "system/appVersion", null, false), new Dispatcher(2, this));
    }
}
