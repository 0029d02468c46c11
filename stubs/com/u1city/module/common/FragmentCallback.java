/* Replacement of the maker's framework callback (com.u1city.module.common): members called only. */
package com.u1city.module.common;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Takes a server answer for a fragment: success goes to onSuccess, a refused call to onError (which
 * shows the server's message), a transport error to onFailure. Answers are dropped once the fragment
 * is gone or while the callback is disabled.
 */
public abstract class FragmentCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    private final Fragment fragment;
    private final boolean showError;
    private final boolean showFailure;
    private boolean enabled = true;

    public FragmentCallback(Fragment fragment) {
        this(fragment, true, true);
    }

    /** @param showError toast the message of a refused call */
    public FragmentCallback(Fragment fragment, boolean showError) {
        this(fragment, showError, true);
    }

    /** @param showFailure toast a network failure */
    public FragmentCallback(Fragment fragment, boolean showError, boolean showFailure) {
        this.fragment = fragment;
        this.showError = showError;
        this.showFailure = showFailure;
    }

    public abstract void onSuccess(ApiResponse response) throws Exception;

    public abstract void onFailure(int errorCode);

    public void onError(ApiResponse response) {
        if (showError && fragment.getActivity() != null && response.getMessage().length() > 0) {
            Toast.makeText(fragment.getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** A disabled callback ignores the answers that reach it, until it is sent again (ApiClient enables it). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean active() {
        return enabled && fragment.getActivity() != null;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (!active()) {
            return;
        }
        ApiResponse response = new ApiResponse(json);
        if (!response.isSuccess()) {
            onError(response);
            return;
        }
        try {
            onSuccess(response);
        } catch (Exception e) {
            Log.e("FragmentCallback", "onSuccess failed", e);
            onError(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!active()) {
            return;
        }
        if (showFailure) {
            Toast.makeText(fragment.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        onFailure(error.networkResponse == null ? -1 : error.networkResponse.statusCode);
    }
}
