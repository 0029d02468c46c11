/* Replacement of the maker's framework permission helper (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.common.permission.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions: all held gives onSuccess; otherwise the system asks the user for the
 * missing ones and the caller hears onfail (it may try again once they are granted).
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x5a;
    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermission(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onSuccess(permissions.length > 0 ? permissions[0] : null);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
            callBack.onfail(missing.get(0));
        }
    }
}
