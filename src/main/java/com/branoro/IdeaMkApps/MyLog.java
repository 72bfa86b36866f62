/*
 * Writes info-level log messages, only while the static debugMode flag is true.
 */
package com.branoro.IdeaMkApps;

import android.util.Log;

public class MyLog {
    private static boolean debugMode = true;

    public static void LogMsg(String tag, String message) {
        if (debugMode) Log.i(tag, message);
    }
}
