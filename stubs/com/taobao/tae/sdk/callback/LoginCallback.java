/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.Session;

public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String msg);
}
