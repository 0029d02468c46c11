/* Replacement of the maker's framework callback (com.u1city.module): members called only. */
package com.u1city.module.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.androidframe.customView.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * Takes a server answer for a fragment: Code "000" goes to onSuccess, any other code to onFailure
 * (which shows the message when showToast is on), a transport error to onError. Answers arriving
 * after the fragment left its screen are dropped. A click view stays disabled, and with showLoading
 * a loading dialog is up, until the answer.
 */
public abstract class StandardCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    private final Fragment fragment;
    private boolean showToast;
    private View clickView;
    private LoadingDialog loadingDialog;

    public StandardCallback(Fragment fragment) {
        this(fragment, false);
    }

    public StandardCallback(Fragment fragment, boolean showToast) {
        this(fragment, showToast, false);
    }

    public StandardCallback(Fragment fragment, boolean showToast, boolean showLoading) {
        this.fragment = fragment;
        this.showToast = showToast;
        if (showLoading && fragment.getActivity() != null) {
            loadingDialog = new LoadingDialog(fragment.getActivity());
            loadingDialog.show();
        }
    }

    public abstract void onSuccess(ApiResponse response) throws Exception;

    public void onFailure(ApiResponse response) {
        if (showToast) {
            toast(response.getMessage());
        }
    }

    public void onError(int statusCode) {
        toast("网络连接失败");
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void setClickView(View view) {
        clickView = view;
        view.setEnabled(false);
    }

    private boolean isAlive() {
        return fragment == null || fragment.getActivity() != null;
    }

    private Context context() {
        return fragment.getActivity();
    }

    private void toast(String text) {
        if (isAlive() && text != null && !text.isEmpty()) {
            Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
        }
    }

    private void answered() {
        if (clickView != null) {
            clickView.setEnabled(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(JSONObject json) {
        answered();
        if (!isAlive()) {
            return;
        }
        ApiResponse response = new ApiResponse(json);
        if (response.isSuccess()) {
            try {
                onSuccess(response);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            onFailure(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        answered();
        if (isAlive()) {
            NetworkResponse network = error.networkResponse;
            onError(network == null ? 0 : network.statusCode);
        }
    }
}
