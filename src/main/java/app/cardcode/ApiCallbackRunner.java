/*
 * Carries an API call's client, context and callback until its response exists, then hands all of
 * them with the response to ApiClient.handleResponse.
 */
package app.cardcode;

import android.content.Context;

import api.ApiResponse;

/**
 * API 回應後在 UI thread 執行 callback
 */
public final class ApiCallbackRunner {

    public final int type;
    public final ApiCallback callback;
    public final ApiClient client;
    public final Context context;

    public ApiCallbackRunner(ApiClient client, Context context, ApiCallback callback, int type) {
        this.type = type;
        this.client = client;
        this.context = context;
        this.callback = callback;
    }

    public void run(final ApiResponse response) {
        // postRequest passes type 0 and postEncryptedRequest type 1; either value reaches the same
        // handler.
        switch (type) {
            case 0:
                ApiClient.handleResponse(client, context, response, callback);
                return;
            default:
                ApiClient.handleResponse(client, context, response, callback);
                return;
        }
    }
}
