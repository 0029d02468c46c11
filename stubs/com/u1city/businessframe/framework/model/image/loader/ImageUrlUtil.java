/* Replacement of the maker's framework image URL helper (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.loader;

import android.content.Context;

public class ImageUrlUtil {
    public static String getResizedUrl(Context context, String url, int size) {
        return com.u1city.businessframe.framework.model.image.util.ImageUrlUtil.getResizedUrl(context, url, size);
    }
}
