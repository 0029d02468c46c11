/* Replacement of the maker's framework image options (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.display;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;

/** Display options with the given placeholder (as image.util.ImageOptionsUtil). */
public class DisplayOptionsFactory {
    public static DisplayImageOptions create(int placeholderRes) {
        return ImageOptionsUtil.getDisplayOptions(placeholderRes);
    }
}
