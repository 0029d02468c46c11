/* Replacement of the maker's framework image URL helper (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.util;

import android.content.Context;

/** Asks the picture server for a square copy of the given size (query parameter "size"). */
public class ImageUrlUtil {
    public static String getResizedUrl(Context context, String url, int size) {
        if (url == null || url.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + size;
    }

    public static String getSizedUrl(Context context, String url, int size) {
        return getResizedUrl(context, url, size);
    }

    public static String resize(Context context, String url, int size) {
        return getResizedUrl(context, url, size);
    }
}
