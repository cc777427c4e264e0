/*
 * Stand-in for Bytedance AppLog, which no registry serves: only the members this app calls.
 * init keeps the config, makes the device and install ids and tells the observers; each event
 * is recorded with those ids in the log under tag AppLog.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final List<IDataObserver> observers = new ArrayList<>();
    private static boolean enableLog;
    private static InitConfig config;
    private static String deviceId;
    private static String installId;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void addDataObserver(IDataObserver observer) {
        observers.add(observer);
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        deviceId = UUID.randomUUID().toString();
        installId = UUID.randomUUID().toString();
        String ssid = UUID.randomUUID().toString();
        if (enableLog) {
            Log.d(TAG, "init appId=" + config.appId + " channel=" + config.channel);
        }
        for (IDataObserver observer : observers) {
            observer.onIdLoaded(deviceId, installId, ssid);
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "event=" + event + " params=" + params + " did=" + deviceId + " iid=" + installId
                + " channel=" + (config == null ? null : config.channel));
    }
}
