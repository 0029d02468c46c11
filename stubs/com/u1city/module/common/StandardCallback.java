/* Replacement of the maker's framework request callback (com.u1city.module): members called only. */
package com.u1city.module.common;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Takes a server answer: onResult on success, onFailure when the server refuses (Code other than
 * "000"), onError with a code when the answer can't be had or read. A view bound with bindView is
 * disabled until the answer arrives, so the request can't be sent twice.
 */
public class StandardCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    protected Context context;
    private View boundView;

    public StandardCallback(Context context) {
        this.context = context;
    }

    public StandardCallback bindView(View view) {
        boundView = view;
        if (view != null) {
            view.setEnabled(false);
        }
        return this;
    }

    public void onResult(ApiResult result) throws Exception {
    }

    public void onFailure(ApiResult result) {
    }

    public void onError(int code) {
    }

    @Override
    public void onResponse(JSONObject response) {
        release();
        ApiResult result = new ApiResult(response);
        if (!result.isSuccess()) {
            onFailure(result);
            return;
        }
        try {
            onResult(result);
        } catch (Exception e) {
            onError(ERROR_PARSE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        release();
        onError(ERROR_NETWORK);
    }

    private void release() {
        if (boundView != null) {
            boundView.setEnabled(true);
        }
    }
}
