/*
 * Sends API requests through the shared OkHttp client from HttpConfig and routes each reply back
 * to the caller. postRequest sends only the URL and headers, while postEncryptedRequest posts the
 * JSON postData, AES-GCM encrypted and Base64 encoded when the request is marked encrypted. Each
 * wraps the caller's callback in an ApiCallbackRunner given to HttpCallback, and the runner's run
 * passes the response to handleResponse. handleResponse rewrites token and maintenance errors and
 * then posts a ResponseTask to the Activity's UI thread.
 */
package app.cardcode;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import api.ApiResponse;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import request.ApiRequest;
import app.task.ResponseTask;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.HttpCallback;
import app.util.HttpConfig;

import com.tkec.kuai3c.R;

import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * API 呼叫入口
 */
@SuppressWarnings("unchecked")
public final class ApiClient {

    public static ApiClient instance = null;

    public static boolean ready;

    public boolean initialized;

    /**
     * Lazily creates the shared client on the first call; later calls return that same object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
            instance.initialized = false;
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public ApiClient() {

    }

    public void postRequest(Context context, ApiRequest request,
                            ApiCallback callback) {
        final ApiCallbackRunner runner = new ApiCallbackRunner(this, context, callback, 0);

        final String reqUrl = request.getUrl();
        final Hashtable<String, String> headers = (Hashtable<String, String>) request.headers;
        final OkHttpClient httpClient = HttpConfig.getClient();

        Request.Builder builder = new Request.Builder();
        builder.url(reqUrl);
        // Every header in the request's table is copied; no method or body is set, so OkHttp sends
        // it as a GET.
        for (Enumeration<String> e = headers.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = headers.get(key);
            builder.addHeader(key, value);
        }
        Request httpRequest = builder.build();
        httpClient.newCall(httpRequest).enqueue(new HttpCallback(request, 1, runner));
    }

    public void postEncryptedRequest(Context context, ApiRequest request, ApiCallback callback) {
        final ApiCallbackRunner runner = new ApiCallbackRunner(this, context, callback, 1);
        final String jsonString = ((JSONObject) request.postData).toString();
        String output = "";
        // Both paths serialise postData; with encryption the ciphertext carries a 128-bit GCM tag,
        // and NO_WRAP keeps the Base64 text on one line.
        if (request.isEncrypted()) {
            // Encrypt data with AES & GCM
            final String secretKey = AppSettings.aesKey;
            final String nonce = AppSettings.aesIv;
            final String input = ((JSONObject) request.postData).toString();
            try {
                // If the key or nonce bytes are unusable or encryption fails, the exception is
                // printed and output stays empty, so an empty body is posted.
                byte[] key = secretKey.getBytes("UTF-8");
                byte[] iv = nonce.getBytes("UTF-8");
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, parameterSpec);
                byte[] encryptedBytes = cipher.doFinal(input.getBytes("UTF-8"));
                if (encryptedBytes != null) {
                    output = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            output = jsonString;
        }

        // request body
        final MediaType mediaType = HttpConfig.mediaType;
        final Charset charset = mediaType.charset(Charset.forName("UTF-8"));
        final byte[] bytes = output.getBytes(charset);
        final int length = bytes.length;
        final RequestBody body = RequestBody.create(bytes, mediaType, 0, length);

        // post
        final String reqUrl = request.getUrl();
        final Hashtable<String, String> headers = (Hashtable<String, String>) request.headers;
        final OkHttpClient httpClient = HttpConfig.getClient();

        Request.Builder builder = new Request.Builder();
        builder.url(reqUrl);
        builder.method("POST", body);
        for (Enumeration<String> e = headers.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = headers.get(key);
            builder.addHeader(key, value);
        }
        Request httpRequest = builder.build();
        httpClient.newCall(httpRequest).enqueue(new HttpCallback(request, 0, runner));
    }

    /**
     * Precondition: context must be an Activity, because the final step casts it to post a
     * ResponseTask on its UI thread.
     */
    public static void handleResponse(ApiClient client, Context context,
                                      ApiResponse response, ApiCallback callback) {
        // An invalid token takes the token-alert message and skips the maintenance check, leaving
        // AppUtils.systemMaintenance unchanged.
        if (response.isTokenInvalid()) {
            response.message = context.getString(R.string.alert_dialog_invalid_token);
            // Invalid token
            // 清除所有使用者暫存的資料
            UserSession.getInstance().clearSession();
        }
        else {
            int code = response.code;
            // Assigned on every response without an invalid token, so any other code resets it to
            // false. Example: 998 sets it true and is rewritten to 802 with the maintenance
            // message, while 200 sets it false and passes unchanged.
            AppUtils.systemMaintenance = code == 999 || code == 998;
            if (code == 999) {
                response.code = 802;
                response.message = context.getString(R.string.alert_dialog_server_mnt);
            }
            else if (code == 998) {
                response.code = 802;
                response.message = context.getString(R.string.alert_dialog_server_mnt);
            }
        }

        Activity activity = (Activity) context;
        activity.runOnUiThread(new ResponseTask(response, activity, context, callback, 3, false));
    }
}
