/* Replacement of the maker's framework image options (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.loader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;

public class ImageLoaderOptions {
    public static DisplayImageOptions buildOptions(int placeholderRes) {
        return ImageOptionsUtil.getDisplayOptions(placeholderRes);
    }
}
