/* Replacement of the maker's framework view holder (com.u1city.module): members called only. */
package com.u1city.module.util;

/** The same row view holder under the name the cart page uses: get(row, id). */
public class ViewHolder extends ViewHolderUtil {
}
