package api;

import org.json.JSONObject;

import request.ApiRequest;

/**
 * API 回應: the server's envelope {"code", "message", "data"} and the request it answers.
 * Code 0 is success, 401 an invalid token, 802 maintenance (ApiClient maps 998/999 to it) and
 * -1 a transport failure made on the client.
 */
public final class ApiResponse {

    public static final int CODE_NETWORK_ERROR = -1;

    public final ApiRequest request;
    public int code;
    public String message;
    private final JSONObject data;

    public ApiResponse(ApiRequest request, int code, String message, JSONObject data) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isTokenInvalid() {
        return code == 401;
    }

    public boolean isMaintenance() {
        return code == 802;
    }

    public boolean isNetworkError() {
        return code == CODE_NETWORK_ERROR;
    }
}
