/* Replacement of the maker's image option helpers (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.businessframe.framework.model.image.option.ImageLoadOptionUtils;

public class ImageOptionsHelper {
    public static DisplayImageOptions getOptions(int placeholderRes) {
        return ImageLoadOptionUtils.getOptions(placeholderRes);
    }
}
