/* Replacement of the maker's framework screen helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.display;

/** Screen width and dp to px (as common.screen.ScreenUtil). */
public class ScreenUtils extends com.u1city.androidframe.common.screen.ScreenUtil {
}
