/* Replacement of the maker's framework toast helper under the name the delivery view uses (com.u1city.androidframe): the members of ToastUtil. */
package com.u1city.androidframe.common.toast;

public class ToastUtils extends ToastUtil {
}
