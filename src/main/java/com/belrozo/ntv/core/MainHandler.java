/*
 * Lazily makes one Handler on the main looper; synchronized so that concurrent first calls share
 * it.
 */
package com.belrozo.ntv.core;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper.
 */
public class MainHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
