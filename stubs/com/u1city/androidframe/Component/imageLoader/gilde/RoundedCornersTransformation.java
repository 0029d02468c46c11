/* Replacement of the maker's framework rounded-corner image transformation (com.u1city.androidframe): which corners to round, members called only. */
package com.u1city.androidframe.Component.imageLoader.gilde;

public class RoundedCornersTransformation {

    /** The side whose two corners are rounded. */
    public enum CornerType {
        TOP, BOTTOM
    }
}
