/* Replacement of the maker's framework storage helper (com.u1city.androidframe): the app's folders, members called only. */
package com.u1city.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /** The device's pictures folder for the album, the app's cache folder for cached kinds, its files folder otherwise (on external storage when there is one). */
    public static File getDirectory(Context context, StorageConfig config) {
        if (config.getType() == 10) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        boolean cache = config.getType() >= StorageConfig.TYPE_CACHE;
        File dir = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = cache ? context.getCacheDir() : context.getFilesDir();
        }
        return dir;
    }
}
