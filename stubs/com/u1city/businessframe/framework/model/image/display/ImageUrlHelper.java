/* Replacement of the maker's framework image URL helper (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.display;

import android.content.Context;

import com.u1city.businessframe.framework.model.image.util.ImageUrlUtil;

/** The URL of a square copy of the picture (as image.util.ImageUrlUtil). */
public class ImageUrlHelper {
    public static String resize(Context context, String url, int size) {
        return ImageUrlUtil.getResizedUrl(context, url, size);
    }
}
