/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
