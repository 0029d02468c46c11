/* Replacement of the maker's framework key-value cache (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.framework.model.cache;

import android.content.Context;

/** Small values kept across starts (shared preferences "cache_store"). */
public class CacheStore {
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("cache_store", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
