/*
 * Runs one of two deferred jobs chosen by kind, with target and payload cast to types that depend
 * on that kind. Kind 8 applies a coupon-token refresh response to a MyExchangeFragment, replacing
 * the matching cached token, its QR image and restarting its countdown. Kind 23 waits until the
 * ApiClient reports ready, copies stored credentials into a UserSession, registers the FCM token
 * and only then marks the session logged in. Any other kind returns without doing anything.
 */
package app.tasks2;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.widget.ImageView;

import api.ApiResponse;

import app.base.BaseActivity;

import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;

import org.json.JSONObject;

import app.cardcode.ApiClient;
import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;

import app.util.AppUtils;

public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the branch in run: 8 expects a MyExchangeFragment target and an ApiResponse payload,
     * 23 expects a UserSession target and a BaseActivity payload.
     */
    public final int kind;
    public final Object target;
    public Object payload;

    public MultiTaskRunnable(Object target, Object payload, int kind, boolean extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskKind = this.kind;
        int index = 0;
        if (taskKind == 8) {
            MyExchangeFragment myExchangeFragment = (MyExchangeFragment) this.target;
            ApiResponse apiResponse = (ApiResponse) this.payload;
            // Expired session: a message that leads back to the main screen. Other failures: a message. Only a
            // success response changes coupons.
            if (apiResponse.isTokenInvalid()) {
                myExchangeFragment.setShowDialog((String) apiResponse.message, myExchangeFragment.clickHandler1);
                return;
            }
            if (!apiResponse.isSuccess()) {
                AppUtils.showSimpleDialog(myExchangeFragment.getContext(), (String) apiResponse.message);
                return;
            }
            JSONObject data = apiResponse.getData();
            AppUtils.logDebug("WS_CMD_COUPON_REFRESH_EXCHANGE_TOKEN:" + data.toString());
            String couponToken = data.optString("couponToken");
            if (couponToken != null) {
                String qrCode = data.optString("qrCode");
                // One size is used for both sides, so the QR bitmap is square at 225 units
                // converted to screen pixels.
                int size = AppUtils.toScreenPxInt(225);
                Bitmap qrBitmap = AppUtils.createQrCode(size, size, qrCode);
                try {
                    AppUtils.logDebug("now_refresh_token:" + myExchangeFragment.couponToken);
                    // The cached array, couponValues and countDownTimers are matched by the same
                    // index, so the image and timer at position i belong to cached entry i.
                    while (index < AppUtils.cachedJsonArray.length()) {
                        String string = AppUtils.cachedJsonArray.getJSONObject(index).getString("couponToken");
                        AppUtils.logDebug("tmp_couponToken:" + string + "," + index);
                        // After a match the fragment's token becomes the new one, so later entries
                        // are compared against the refreshed token, not the old one.
                        if (myExchangeFragment.couponToken.equalsIgnoreCase(string)) {
                            AppUtils.cachedJsonArray.getJSONObject(index).put("couponToken", couponToken);
                            myExchangeFragment.couponToken = couponToken;
                            ((ImageView) myExchangeFragment.couponValues.get(index)).setImageBitmap(qrBitmap);
                            ((CountDownTimer) myExchangeFragment.countDownTimers.get(index)).start();
                        }
                        index++;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            return;
        }
        if (taskKind == 23) {
            UserSession userSession = (UserSession) this.target;
            boolean clientReady = ApiClient.hasInstance() && ApiClient.getInstance().ready;
            // Poll until the API client has finished starting up.
            while (!clientReady) {
                try {
                    // Sleeping between checks keeps the wait from busy-spinning; an interrupt is
                    // only printed and polling continues.
                    Thread.sleep(300L);
                    clientReady = ApiClient.hasInstance() && ApiClient.getInstance().ready;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            userSession.accessToken = CommonDataManager.getInstance().get("SPKEY_ACCESS_TOKEN");
            userSession.cardNo = CommonDataManager.getInstance().get("SPKEY_CARD_NO");
            userSession.cardNoLong = CommonDataManager.getInstance().get("SPKEY_CARD_NO_LONG");
            userSession.appId = CommonDataManager.getInstance().get("SPKEY_APP_ID");
            userSession.updateFcmToken((BaseActivity) this.payload);
            AppUtils.setAnalyticsUserId();
            // Set last so that loggedIn is true only after the credentials, FCM token and
            // analytics id have all been applied.
            userSession.loggedIn = true;
            return;
        }
    }

}
