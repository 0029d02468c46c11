/* Replacement of the maker's framework storage settings (com.u1city.androidframe): which kind of folder StorageUtils gives, members called only. */
package com.u1city.androidframe.common.file;

public class StorageConfig {
    /** Kinds up to 5 are kept files; from 6 on, cached files the system may clear, but 10 is the album (the device's pictures folder). */
    public static final int TYPE_CACHE = 6;

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /** The same kind under the name the poster sets it by. */
    public void setFileType(int type) {
        setType(type);
    }

    public int getType() {
        return type;
    }
}
