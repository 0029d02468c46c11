/* Replacement of the maker's framework callback (com.u1city.module): members called only. */
package com.u1city.module.common;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Takes a server answer (the whole envelope) or a transport error from ApiClient. */
public abstract class ApiCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    protected Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(JSONObject response);

    /** The screen the request is for: ApiClient tags uploads with it. */
    public Context getContext() {
        return context;
    }

    public void onError(VolleyError error) {
    }

    @Override
    public void onResponse(JSONObject response) {
        onSuccess(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }
}
