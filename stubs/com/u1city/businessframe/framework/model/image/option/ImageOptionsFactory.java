/* Replacement of the maker's image option helpers (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.option;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsFactory {
    public static DisplayImageOptions create(int placeholderRes) {
        return ImageLoadOptionUtils.getOptions(placeholderRes);
    }
}
