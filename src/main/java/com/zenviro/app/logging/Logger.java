package com.zenviro.app.logging;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that tags each line with the caller's class name.
 */
public class Logger {

    public static void debug(Class<?> clazz, String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void error(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), String.valueOf(msg));
    }
}
