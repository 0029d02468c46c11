/* Replacement of the maker's framework permission helper (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.permission.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.permission.callback.PermissionCallback;

/**
 * Asks for runtime permissions and answers onSuccess once all are held, onfail when the user
 * refuses. A FragmentActivity hears the user's answer through the framework's
 * androidframe PermissionHelper; any other activity is only asked, and hears onfail.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 0x5b;
    private static PermissionHelper instance;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermission(Activity activity, final PermissionCallBack callBack, final String... permissions) {
        final String first = permissions.length > 0 ? permissions[0] : null;
        if (activity instanceof FragmentActivity) {
            new com.u1city.androidframe.permission.PermissionHelper.Builder((FragmentActivity) activity)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            callBack.onSuccess(first);
                        }

                        @Override
                        public void onDenied() {
                            callBack.onfail(first);
                        }
                    }).build().request(new String[][]{permissions});
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                callBack.onfail(permission);
                return;
            }
        }
        callBack.onSuccess(first);
    }
}
