/* Replacement of the maker's framework callback (com.u1city.module.common): members called only. */
package com.u1city.module.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Takes a server answer for a fragment or an activity: success goes to onResult, a refused call to
 * onError with its code (as a number), a transport error to onError(-1). Answers are dropped once
 * the fragment or activity is gone.
 */
public class StandardCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    private Fragment fragment;
    private Activity activity;

    public StandardCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    public StandardCallback(Activity activity) {
        this.activity = activity;
    }

    public void onResult(ResponseResult response) throws Exception {
    }

    public void onError(int code) {
    }

    private boolean gone() {
        return fragment != null ? fragment.getActivity() == null : activity.isFinishing();
    }

    @Override
    public void onResponse(JSONObject json) {
        if (gone()) {
            return;
        }
        ResponseResult response = new ResponseResult(json);
        if (!response.isSuccess()) {
            int code;
            try {
                code = Integer.parseInt(response.getCode());
            } catch (NumberFormatException e) {
                code = -1;
            }
            onError(code);
            return;
        }
        try {
            onResult(response);
        } catch (Exception e) {
            Log.e("StandardCallback", "answer not handled", e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!gone()) {
            onError(-1);
        }
    }
}
