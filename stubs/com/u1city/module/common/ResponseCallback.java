/* Replacement of the maker's framework callback (com.u1city.module): members called only. */
package com.u1city.module.common;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a server answer for an activity: Code "000" goes to onSuccess, any other code to onError;
 * a transport error comes to onError as code "-1" with a network message. With showLoading a
 * loading dialog is up until the answer; answers for a finished activity are dropped.
 */
public abstract class ResponseCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    protected Activity activity;
    private LoadingDialog loadingDialog;

    public ResponseCallback(Activity activity, boolean showLoading, boolean cancelable) {
        this.activity = activity;
        if (showLoading) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    public abstract void onSuccess(HttpResponse response) throws Exception;

    /** A refusal or a transport error; a network error is shown. */
    public void onError(HttpResponse response) {
        if ("-1".equals(response.getCode())) {
            ToastUtil.show(activity, response.getMessage());
        }
    }

    public void onProgress(int rate) {
    }

    private boolean answered() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        return !activity.isFinishing();
    }

    @Override
    public void onResponse(JSONObject json) {
        if (answered()) {
            HttpResponse response = new HttpResponse(json);
            if (response.isSuccess()) {
                try {
                    onSuccess(response);
                } catch (Exception e) {
                    Log.w("ResponseCallback", "answer not read", e);
                }
            } else {
                onError(response);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (answered()) {
            JSONObject json = new JSONObject();
            try {
                json.put("Code", "-1").put("Message", "网络连接失败");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            onError(new HttpResponse(json));
        }
    }
}
