/* Replacement of the maker's framework number helper under the name the delivery view uses (com.u1city.androidframe): the members of NumberUtil. */
package com.u1city.androidframe.common.util;

import com.u1city.androidframe.common.number.NumberUtil;

public class NumberUtils extends NumberUtil {
}
