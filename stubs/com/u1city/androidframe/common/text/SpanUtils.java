/* Replacement of the maker's framework span helper under the name the delivery view uses (com.u1city.androidframe): the members of SpanUtil. */
package com.u1city.androidframe.common.text;

public class SpanUtils extends SpanUtil {
}
