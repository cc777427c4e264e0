/*
 * Stand-in for the Bytedance ad SDK, which no registry serves: only the members this app calls.
 * It shows no real ads; it lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i("TTAdSdk", "init appId=" + adConfig.appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
