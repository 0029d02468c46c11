/* Replacement of the maker's image address helpers (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.util;

import android.content.Context;

public class ImageUrlHelper {
    /** The picture's address at the given width, as the picture server takes it (a size suffix). */
    public static String getResizedUrl(Context context, String url, int width) {
        if (url == null || url.isEmpty() || !url.startsWith("http")) {
            return url;
        }
        return url + "_" + width + "x" + width + ".jpg";
    }
}
