package app.util;

import api.ApiResponse;

import app.cardcode.ApiCallbackRunner;


import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import request.ApiRequest;

/**
 * Reads the server's answer {"code", "message", "data"} into an ApiResponse and hands it to the
 * runner. An answer that is not JSON text is Base64 AES-GCM and is decrypted first. A transport
 * failure or an unreadable answer becomes a network-error response.
 */
public final class HttpCallback implements Callback {
    public final ApiRequest request;
    public final int kind;
    public final ApiCallbackRunner runner;

    public HttpCallback(ApiRequest request, int kind, ApiCallbackRunner runner) {
        this.request = request;
        this.kind = kind;
        this.runner = runner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        AppUtils.logDebug("API " + request.path + " failed: " + e);
        runner.run(new ApiResponse(request, ApiResponse.CODE_NETWORK_ERROR, String.valueOf(e.getMessage()), null));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ApiResponse apiResponse;
        try {
            String body = response.body().string().trim();
            if (!body.startsWith("{")) {
                body = AppUtils.decryptAesGcm(AppSettings.aesKey, AppSettings.aesIv, body);
            }
            AppUtils.logDebug("API " + request.path + " answer: " + body);
            JSONObject json = new JSONObject(body);
            String message = json.isNull("message") ? "" : json.optString("message");
            apiResponse = new ApiResponse(request, json.getInt("code"), message, json.optJSONObject("data"));
        } catch (Exception e) {
            apiResponse = new ApiResponse(request, ApiResponse.CODE_NETWORK_ERROR, "HTTP " + response.code(), null);
        }
        runner.run(apiResponse);
    }
}
