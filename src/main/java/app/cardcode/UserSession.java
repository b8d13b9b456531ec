/*
 * Holds the signed-in user's token and card identifiers in a shared session object and mirrors
 * them into CommonDataManager under SPKEY keys. saveCredentials writes memory and storage
 * together, and clearSession reuses it with empty strings before clearing related cached data.
 * updateFcmToken asks Firebase Messaging for the device token and hands the result to a
 * VariantHolder listener.
 */
package app.cardcode;

import android.content.Context;
import android.text.TextUtils;

import app.binding.VariantHolder;
import app.util.AppUtils;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * 使用者狀態管理
 */
public final class UserSession {

    public static UserSession instance = null;

    public boolean loggedIn;
    public boolean pushEnabled;
    public boolean locationEnabled;

    public String accessToken;     // API access token
    public String cardNo;
    public String cardNoLong;
    public String appId;

    /**
     * Defaults to logged out with push and location enabled and every string empty, so
     * hasCredentials starts false.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            UserSession session = new UserSession();
            session.loggedIn = false;
            session.pushEnabled = true;
            session.locationEnabled = true;
            session.accessToken = "";
            session.cardNo = "";
            session.cardNoLong = "";
            session.appId = "";
            instance = session;
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static boolean hasSolneNixCode() {
        String code = CommonDataManager.getInstance().get("SPKEY_SOLNENIX_CODE");
        return !TextUtils.isEmpty(code);
    }

    /**
     * Only the access token and long card number are checked; cardNo and appId may be empty.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(cardNoLong);
    }

    /**
     * 清除所有使用者暫存資料
     */
    public void clearSession() {
        // Going through saveCredentials empties both the fields and the four persisted keys in one
        // step.
        saveCredentials("", "", "", "");
        CommonDataManager.getInstance().put("SPKEY_SOLNENIX_CODE", "");
        CommonDataManager.getInstance().put("SPKEY_PUSH_LAST_EXCLV_TIME", "");
        VariantHolder.getInstance().secondary = null;
        CommonDataManager.getInstance().userInfo = null;
        AppUtils.setAnalyticsUserId();
    }

    /**
     * 儲存登入憑證
     */
    public void saveCredentials(String accessToken, String cardNo,
                                String cardNoLong, String appId) {
        this.accessToken = accessToken;
        this.cardNo = cardNo;
        this.cardNoLong = cardNoLong;
        this.appId = appId;

        CommonDataManager.getInstance().put("SPKEY_ACCESS_TOKEN", this.accessToken);
        CommonDataManager.getInstance().put("SPKEY_CARD_NO", this.cardNo);
        CommonDataManager.getInstance().put("SPKEY_CARD_NO_LONG", this.cardNoLong);
        CommonDataManager.getInstance().put("SPKEY_APP_ID", this.appId);
    }

    /**
     * 更新 FCM token
     */
    public void updateFcmToken(Context context) {
        AppUtils.logDebug("updateFcmToken");

        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        // 取得 token, 完成後交給 callback 處理
        messaging.getToken().addOnCompleteListener(new VariantHolder(this, context, 15, false));
    }
}
