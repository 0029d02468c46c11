/* Replacement of the maker's framework permission callback (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.permission.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
