package app.callback;

import api.ApiResponse;

import app.cardcode.ApiCallback;

/**
 * API callback for requests whose answer is not used.
 */
public final class ResultCallback implements ApiCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(ApiResponse response) {
    }
}
