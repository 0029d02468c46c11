/* Replacement of the maker's framework file helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.file;

import java.util.Locale;

public class FileUtils {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /** Whether the file name ends as a picture file does. */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase(Locale.US);
        for (String type : IMAGE_TYPES) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
