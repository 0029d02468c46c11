/* Replacement of the maker's framework permission callback (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.permission;

/** Hears whether runtime permissions are held. */
public interface PermissionCallBack {
    void onSuccess(String permission);

    void onfail(String permission);
}
