/* Replacement of blankj utilcode's Utils (com.blankj.utilcode.util): the running Application that the other helpers of the library work with. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    /** The Application given to init, else the one the framework's ActivityThread runs. */
    public static Application getApp() {
        if (app != null) {
            return app;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application: call Utils.init first", e);
        }
    }
}
