/* Replacement of the maker's framework frame helper (com.u1city.androidframe): its callers only create it. */
package com.u1city.androidframe.common.helper;

public class FrameHelper {
}
