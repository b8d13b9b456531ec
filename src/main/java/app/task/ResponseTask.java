package app.task;

import android.app.Activity;
import android.content.Context;

import api.ApiResponse;

import app.cardcode.ApiCallback;

/**
 * Hands an API response to its callback; ApiClient runs it on the UI thread.
 */
public final class ResponseTask implements Runnable {
    public final ApiResponse response;
    public final Activity activity;
    public final Context context;
    public final ApiCallback callback;
    public final int kind;

    public ResponseTask(ApiResponse response, Activity activity, Context context, ApiCallback callback, int kind, boolean unused) {
        this.response = response;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onResult(response);
    }
}
