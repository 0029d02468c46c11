/* Replacement of the maker's framework number helper under the name the poster uses (com.u1city.androidframe): the members of NumberUtil. */
package com.u1city.androidframe.common.number;

public class NumberUtils extends NumberUtil {
}
