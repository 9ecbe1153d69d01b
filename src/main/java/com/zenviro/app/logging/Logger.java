package com.zenviro.app.logging;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that tags each line with the caller's class name.
 */
public class Logger {

    public static void debug(Class<?> clazz, String msg) {
        Log.d(tag(clazz), String.valueOf(msg));
    }

    public static void error(Class<?> clazz, String msg) {
        Log.e(tag(clazz), String.valueOf(msg));
    }

    private static String tag(Class<?> clazz) {
        return clazz == null ? "TMH" : clazz.getSimpleName();
    }
}
