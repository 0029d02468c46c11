/* Replacement of the maker's framework request callback (com.u1city.module): members called only. */
package com.u1city.module.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * Takes a server answer: onResult / onSuccess on success, onFailure when the server refuses (Code
 * other than "000"; with showToast its message is shown), onError with a code when the answer
 * can't be had or read. A view bound with bindView / setClickView is disabled, and with
 * showLoading a loading dialog is up, until the answer arrives. A fragment's answers that arrive
 * after it left its screen are dropped.
 */
public class StandardCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    protected Context context;
    private View boundView;
    private Fragment fragment;
    private boolean showToast;
    private LoadingDialog loadingDialog;

    public StandardCallback(Context context) {
        this.context = context;
    }

    public StandardCallback(Fragment fragment) {
        this(fragment, false);
    }

    public StandardCallback(Fragment fragment, boolean showToast) {
        this(fragment, showToast, false);
    }

    public StandardCallback(Fragment fragment, boolean showToast, boolean showLoading) {
        this(fragment.getActivity());
        this.fragment = fragment;
        this.showToast = showToast;
        if (showLoading && context != null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
    }

    public StandardCallback bindView(View view) {
        boundView = view;
        if (view != null) {
            view.setEnabled(false);
        }
        return this;
    }

    public void setClickView(View view) {
        bindView(view);
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void onResult(ApiResult result) throws Exception {
    }

    public void onSuccess(ApiResponse response) throws Exception {
    }

    /** The answer under the found tab's reader. */
    public void onResult(ResponseResult response) throws Exception {
    }

    public void onFailure(ApiResult result) {
    }

    public void onFailure(ApiResponse response) {
        if (showToast) {
            ToastUtil.show(context, response.getMessage());
        }
    }

    public void onError(int code) {
    }

    @Override
    public void onResponse(JSONObject response) {
        release();
        if (fragment != null && fragment.getActivity() == null) {
            return;
        }
        ApiResult result = new ApiResult(response);
        if (!result.isSuccess()) {
            onFailure(result);
            onFailure(new ApiResponse(response));
            return;
        }
        try {
            onResult(result);
            onSuccess(new ApiResponse(response));
            onResult(new ResponseResult(response));
        } catch (Exception e) {
            onError(ERROR_PARSE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        release();
        if (fragment == null || fragment.getActivity() != null) {
            onError(ERROR_NETWORK);
        }
    }

    private void release() {
        if (boundView != null) {
            boundView.setEnabled(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
