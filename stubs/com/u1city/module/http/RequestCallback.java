/* Replacement of the maker's framework callback (com.u1city.module): members called only. */
package com.u1city.module.http;

import android.app.Activity;
import android.widget.Button;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * Takes a server answer for an activity: Code "000" goes to onSuccess, any other code to onError
 * (which shows the message), a transport error to onFailure with its HTTP status (0 without one).
 * With showLoading a loading dialog is up from the construction to the answer; a bound button
 * stays disabled until the answer. Answers for a finished activity are dropped.
 */
public abstract class RequestCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    protected Activity activity;
    private LoadingDialog loadingDialog;
    private Button button;

    public RequestCallback(Activity activity, boolean showLoading) {
        this(activity, showLoading, true);
    }

    public RequestCallback(Activity activity, boolean showLoading, boolean cancelable) {
        this.activity = activity;
        if (showLoading) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    public abstract void onSuccess(BaseResponse response);

    public abstract void onFailure(int statusCode);

    public void onError(BaseResponse response) {
        ToastUtil.show(activity, response.getMessage());
    }

    public void setCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public RequestCallback bindButton(Button button) {
        this.button = button;
        button.setEnabled(false);
        return this;
    }

    private boolean finish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (button != null) {
            button.setEnabled(true);
        }
        return !activity.isFinishing();
    }

    @Override
    public void onResponse(JSONObject json) {
        if (finish()) {
            BaseResponse response = new BaseResponse(json);
            if ("000".equals(response.getCode())) {
                onSuccess(response);
            } else {
                onError(response);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (finish()) {
            NetworkResponse network = error.networkResponse;
            onFailure(network == null ? 0 : network.statusCode);
        }
    }
}
