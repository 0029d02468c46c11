/* Replacement of the maker's framework display helper under the name the poster uses (com.u1city.androidframe): the members of ScreenUtils. */
package com.u1city.androidframe.common.display;

public class DisplayUtils extends ScreenUtils {
}
