/* Replacement of the maker's image option helpers (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.image.option;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoadOptionUtils {
    /** Options showing the placeholder while loading, for an empty address and on failure; cached. */
    public static DisplayImageOptions getOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
