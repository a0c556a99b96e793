/*
 * Sends debug and error lines to Android Log under one fixed tag.
 */
package com.galvirix.littlebee.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "MyTest";

    public static void d(String log) {
        Log.d(TAG, log);
    }

    public static void e(String log) {
        Log.e(TAG, log);
    }
}
