/*
 * Runs one background job per thread, chosen by `mode`, with `payload` cast to a different type in
 * each branch. The default branch builds a ping URL from a map of query parameters, sends one HTTP
 * request and only logs the outcome. Modes 0 to 3 sleep for a fixed delay, then post a
 * `TaskRunnable` carrying a mode-specific code and this task to the UI thread of the payload's
 * activity. A detached fragment (null activity) means nothing is posted. Every caught error ends
 * the thread quietly.
 */
package app.exchange.coupon;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import app.tasks.TaskRunnable;

import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;
import com.midero.tkec.ui.my.myuselist.MyUseListFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class BackgroundTask extends Thread {
    /**
     * Its type depends on `mode`: a `HashMap<String, String>` for the default branch,
     * `MyExchangeFragment` for 0, `CouponNavClickListener` for 1 and 2, `MyUseListFragment` for 3.
     */
    public final Object payload;
    public final int mode;

    public BackgroundTask(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Activity activity;
        switch (mode) {
            default: {
                // This cast sits before the try, so a `ClassCastException` here is not caught by
                // the handlers below.
                HashMap<String, String> paramVal = (HashMap<String, String>) payload;
                Uri.Builder adV1CUrl_builderBuilder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                // Each map entry becomes one query parameter on the fixed endpoint, in the map's
                // unspecified iteration order.
                for (String param : paramVal.keySet()) {
                    adV1CUrl_builderBuilder.appendQueryParameter(param, paramVal.get(param));
                }
                String adV1CUrl = adV1CUrl_builderBuilder.build().toString();
                try {
                    HttpURLConnection url = (HttpURLConnection) new URL(adV1CUrl).openConnection();
                    try {
                        // `getResponseCode` sends the request and waits for it. Any status outside
                        // 200 to 299 is only logged, with no retry.
                        int responseCode = url.getResponseCode();
                        if (responseCode < 200 || responseCode >= 300) {
                            Log.w("HttpUrlPinger", new StringBuilder(65 + String.valueOf(adV1CUrl).length()).append("Received non-success response code ").append(responseCode).append(" from pinging URL: ").append(adV1CUrl).toString());
                        }
                    } finally {
                        // Disconnecting in `finally` releases the connection even when reading the
                        // status throws.
                        url.disconnect();
                    }
                } catch (IndexOutOfBoundsException adV1CUrl_builder) {
                    String adV1CUrlException;
                    adV1CUrlException = adV1CUrl_builder.getMessage();
                    Log.w("HttpUrlPinger", new StringBuilder(32 + String.valueOf(adV1CUrl).length() + String.valueOf(adV1CUrlException).length()).append("Error while parsing ping URL: ").append(adV1CUrl).append(". ").append(adV1CUrlException).toString(), adV1CUrl_builder);
                } catch (IOException | RuntimeException adV1CUrlException) {
                    String adV1CUrlException2 = adV1CUrlException.getMessage();
                    Log.w("HttpUrlPinger", new StringBuilder(27 + String.valueOf(adV1CUrl).length() + String.valueOf(adV1CUrlException2).length()).append("Error while pinging URL: ").append(adV1CUrl).append(". ").append(adV1CUrlException2).toString(), adV1CUrlException);
                }

                return;
            }
            case 0: {
                MyExchangeFragment this_ = (MyExchangeFragment) this.payload;
                try {
                    // The 10 s wait happens before the activity lookup, so a fragment that
                    // detaches during the wait gets nothing posted.
                    Thread.sleep(10000);
                    Activity exchangeActivity = this_.getActivity();
                    if (exchangeActivity != null) {
                        exchangeActivity.runOnUiThread(new TaskRunnable(16, this));
                    }

                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 1: {
                try {
                    Thread.sleep(500);
                    activity = ((CouponNavClickListener) this.payload).fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new TaskRunnable(17, this));
                    }

                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 2: {
                try {
                    Thread.sleep(500);
                    activity = ((CouponNavClickListener) this.payload).fragment.getActivity();
                    if (activity != null) {
                        // Modes 1 and 2 differ only in the code posted, 17 or 18.
                        // `CouponNavClickListener` starts mode 1 after moving back and mode 2
                        // after moving forward.
                        activity.runOnUiThread(new TaskRunnable(18, this));
                    }

                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 3: {
                try {
                    // Mode 3 waits only 10 ms and posts code 20.
                    Thread.sleep(10);
                    Activity useListActivity = ((MyUseListFragment) this.payload).getActivity();
                    if (useListActivity != null) {
                        useListActivity.runOnUiThread(new TaskRunnable(20, this));
                    }

                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
