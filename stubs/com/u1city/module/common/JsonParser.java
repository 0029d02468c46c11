/* Replacement of the maker's framework JSON reader (com.u1city.module.common): members called only. */
package com.u1city.module.common;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** Reads beans from JSON text (fastjson). With format 1 a text that can't be read gives null instead of throwing. */
public class JsonParser<T> {
    private int format;

    public void setFormat(int format) {
        this.format = format;
    }

    public T parseObject(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return failed(e);
        }
    }

    public List<T> parseList(String json, Class<T> type) {
        try {
            return JSON.parseArray(json, type);
        } catch (RuntimeException e) {
            return failed(e);
        }
    }

    public T fromJson(String json, Class<T> type) {
        return parseObject(json, type);
    }

    public List<T> listFromJson(String json, Class<T> type) {
        return parseList(json, type);
    }

    private <R> R failed(RuntimeException e) {
        if (format != 1) {
            throw e;
        }
        Log.w("JsonParser", "unreadable JSON", e);
        return null;
    }
}
