package app.cardcode;

import app.api.ApiResponse;

/**
 * API 回應 callback
 */
public interface ApiCallback {

    void onResult(ApiResponse response);
}
