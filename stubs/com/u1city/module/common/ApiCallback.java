/* Replacement of the maker's framework callback (com.u1city.module): members called only. */
package com.u1city.module.common;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.androidframe.customView.dialog.LoadingDialog;

import org.json.JSONObject;

/** Takes a server answer (the whole envelope) or a transport error from ApiClient. */
public abstract class ApiCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    protected Context context;
    private LoadingDialog loadingDialog;

    public ApiCallback(Context context) {
        this.context = context;
    }

    /** A callback that closes the given loading dialog when the answer or the error arrives. */
    public ApiCallback(LoadingDialog loadingDialog) {
        this(loadingDialog.getContext());
        this.loadingDialog = loadingDialog;
    }

    /** The answer; by default handed to onResult. */
    public void onSuccess(JSONObject response) {
        onResult(response);
    }

    public void onResult(JSONObject response) {
    }

    /** The screen the request is for: ApiClient tags uploads with it. */
    public Context getContext() {
        return context;
    }

    public void onError(VolleyError error) {
    }

    @Override
    public void onResponse(JSONObject response) {
        dismissLoading();
        onSuccess(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoading();
        onError(error);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
