package app.cardcode;

import api.ApiResponse;

/**
 * API 回應 callback
 */
public interface ApiCallback {

    void onResult(ApiResponse response);
}
