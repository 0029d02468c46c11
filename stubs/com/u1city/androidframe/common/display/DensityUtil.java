/* Replacement of the maker's framework display helper under the name the article popup uses (com.u1city.androidframe): the members of ScreenUtils. */
package com.u1city.androidframe.common.display;

public class DensityUtil extends ScreenUtils {
}
