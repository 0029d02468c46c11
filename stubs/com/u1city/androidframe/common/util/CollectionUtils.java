/* Replacement of the maker's framework collection helper under the name the delivery view uses (com.u1city.androidframe): the members of CollectionUtil. */
package com.u1city.androidframe.common.util;

import com.u1city.module.util.CollectionUtil;

public class CollectionUtils extends CollectionUtil {
}
