package app.base;

import api.ApiResponse;

import app.cardcode.ApiCallback;

import com.midero.tkec.ui.base.RequestFragment;

/**
 * Implementation of ApiCallback that delegates to fragment.onApiResponse().
 */
public final class RequestResponseHandler implements ApiCallback {
    public final RequestFragment fragment;
    public final int mode;

    public RequestResponseHandler(RequestFragment requestFragment, int i) {
        this.mode = i;
        this.fragment = requestFragment;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        // fragment must be non-null, since every mode calls onApiResponse on it.
        RequestFragment requestFragment = this.fragment;
        switch (mode) {
            case 0: {
                requestFragment.onApiResponse(apiResponse);
                return;
            }
            default: {
                requestFragment.onApiResponse(apiResponse);
                return;
            }
        }
    }
}
