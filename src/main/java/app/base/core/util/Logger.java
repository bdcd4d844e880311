/*
 * Writes error messages to Android's log under one fixed tag; a null message is logged as "null".
 */
package app.base.core.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "garlarix";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
