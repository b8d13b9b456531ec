package app.cardcode;

import app.async.TaskSource;
import app.common.TokenRunnable;
import app.platform.AppContext;

/**
 * First-commit UserSession.updateFcmToken (left out of the build): it called FirebaseMessaging's internals
 * (its executor f_2, a token task source and FirebaseApp's default instance under obfuscated names); the build
 * uses FirebaseMessaging.getInstance().getToken().
 */
public final class UserSession {
    public void updateFcmToken(Context context) {
        AppUtils.logDebug("updateFcmToken");

        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(AppContext.getDefault());
        }
        // 取得 token, 完成後交給 callback 處理
        TaskSource source = new TaskSource();
        messaging.f_2.execute(new TokenRunnable(messaging, 0, source));
        source.task.addCompleteListener(new VariantHolder(this, context, 15, false));
    }
}
