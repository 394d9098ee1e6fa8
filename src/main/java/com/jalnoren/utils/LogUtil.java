/*
 * Sends every library message to logcat at debug level under one tag, which tests filter on.
 */
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "Jalnoren";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
