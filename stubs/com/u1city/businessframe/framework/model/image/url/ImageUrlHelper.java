/* Replacement of the maker's framework image URL helper (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.url;

import android.content.Context;

import com.u1city.businessframe.framework.model.image.util.ImageUrlUtil;

/** The URL of a square copy of the picture (as image.util.ImageUrlUtil). */
public class ImageUrlHelper {
    public static String getSizedImageUrl(Context context, String url, int size) {
        return ImageUrlUtil.getResizedUrl(context, url, size);
    }
}
