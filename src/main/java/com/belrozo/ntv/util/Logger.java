package com.belrozo.ntv.util;

import android.util.Log;

/**
 * Formats a message with String.format and writes it to the Android log.
 */
public class Logger {
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
