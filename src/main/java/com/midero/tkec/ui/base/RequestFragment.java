/*
 * Sends a fragment's API requests through ApiClient and counts those still in flight.
 * handleResponse raises the matching counter, then either shows one shared progress dialog for
 * loading requests or calls onRequestStart for silent ones. It then posts the request plainly or
 * encrypted, with a RequestResponseHandler bound to this fragment. The counters are lowered again
 * in BaseFragment's response handling.
 */
package com.midero.tkec.ui.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import app.base.RequestResponseHandler;
import app.cardcode.ApiClient;
import request.ApiRequest;
import api.ApiResponse;

/**
 * Tracks in-flight requests. Requests with showLoading are counted in pendingRequests and share
 * one progress dialog; all other requests are counted in silentRequests.
 */
public abstract class RequestFragment extends Fragment {

    public int pendingRequests = 0;
    public int silentRequests = 0;

    public ProgressDialog progressDialog = null;

    // 需要override
    public abstract void onRequestStart(ApiRequest request);

    public void onApiResponse(ApiResponse response) {
    }

    public final void dismissProgressDialog() {
        // The field is cleared even when dismiss throws, so the next loading request creates a
        // fresh dialog.
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                try {
                    this.progressDialog.dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.progressDialog = null;
        }

    }

    public final void handleResponse(ApiRequest request) {
        if (request.showLoading) {
            ++this.pendingRequests;
            String msg = getString(com.tkec.kuai3c.R.string.alert_dialog_loading_data);
            // Only the first loading request creates the dialog; later ones just raise the count
            // while it exists. For example, three overlapping requests share one dialog.
            if (this.progressDialog == null) {
                this.progressDialog = ProgressDialog.show(this.getActivity(), "", msg);
                this.progressDialog.show();
            }
        }
        else {
            ++this.silentRequests;
            this.onRequestStart(request);
        }

        // A plain (GET) request is never tried as an encrypted one.
        if (request.isPlain()) {
            RequestResponseHandler handler = new RequestResponseHandler(this, 0);
            ApiClient.getInstance().postRequest(this.getContext(), request, handler);
            return;
        }

        if (request.isEncryptedRequest()) {
            RequestResponseHandler handler = new RequestResponseHandler(this, 1);
            ApiClient.getInstance().postEncryptedRequest(this.getContext(), request, handler);
        }
    }
}
