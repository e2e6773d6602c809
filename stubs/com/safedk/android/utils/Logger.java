// Stand-in for the SafeDK logger (com.safedk.android.utils, not served by any registry here):
// writes the message to logcat.
package com.safedk.android.utils;

import android.util.Log;

/** Debug logger. */
public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
