/* Replacement of the maker's framework image options (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options that show the given placeholder while loading, for an empty URL and on failure. */
public class ImageOptionsUtil {
    public static DisplayImageOptions getDisplayOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .build();
    }

    public static DisplayImageOptions create(int placeholderRes) {
        return getDisplayOptions(placeholderRes);
    }

    public static DisplayImageOptions createOptions(int placeholderRes) {
        return getDisplayOptions(placeholderRes);
    }
}
