/*
 * Singleton bridge to the AppLog analytics SDK, active only when JsApi.useBytedance() returns
 * true. init builds the SDK config with the channel from JsApi, registers an observer that only
 * logs identifier and config changes, and then starts the SDK; trackEvent forwards named events
 * with JSON parameters to AppLog.onEventV3. init and trackEvent each check the switch themselves,
 * so callers need not.
 */
package com.belrozo.ntv.analytic;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;

import com.belrozo.ntv.util.Logger;

import java.util.HashMap;
import java.util.Map;

import jsModule.JsApi;

import org.json.JSONObject;

public class AppLogTracker {
    private static final String TAG = "AppLogTracker";
    private static AppLogTracker instance;
    private Map<String, String> cache = new HashMap<>();
    private Context appContext;

    private AppLogTracker() {
    }

    public static AppLogTracker getInstance() {
        if (instance == null) {
            instance = new AppLogTracker();
        }
        return instance;
    }

    private String getChannel() {
        return JsApi.getChannel();
    }

    public void init(Context context) {
        if (!JsApi.useBytedance()) {
            return;
        }
        appContext = context;
        Logger.debug(TAG, "setup...");
        String channel = getChannel();
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", channel);
        config.setEnablePlay(true);
        config.setUriConfig(0);
        AppLog.setEnableLog(false);

        // Registered before AppLog.init, so it is already in place for any callback the SDK fires
        // during initialization.
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onAbConfigChanged(JSONObject abConfig, String extJson) {
                Logger.debug(TAG, "onAbConfigChanged: %s", abConfig);
            }

            @Override
            public void onConfigChanged(JSONObject config) {
                Logger.debug(TAG, "onConfigChanged: %s", config);
            }

            @Override
            public void onIdChanged(String oldDid, String newDid, String oldInstallId, String newInstallId, String oldSsid, String newSsid) {
                Logger.debug(TAG, "onIdChanged: did:%s->%s, iid:%s->%s, ssid:%s->%s", oldDid, newDid, oldInstallId, newInstallId, oldSsid, newSsid);

            }

            @Override
            public void onIdLoaded(String deviceId, String installId, String ssid) {
                Logger.debug(TAG, "onIdLoaded deviceId:%s, iid:%s, ssid:%s", deviceId, installId, ssid);
            }
        });
        AppLog.init(context, config);
    }


    /**
     * Malformed or null JSON is logged and the event is still sent with an empty parameter object;
     * e.g. the text "{bad" sends the event name with {}.
     */
    public void trackEventJson(String eventName, String json) {
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "json parseError: %s->%s", eventName, json);
        }
        trackEvent(eventName, params);
    }

    /**
     * The switch check comes before the null-name check, so when AppLog is off nothing is logged
     * at all.
     */
    public void trackEvent(String name, JSONObject args) {
        if (!JsApi.useBytedance()) {
            return;
        }
        Logger.debug(TAG, "event:%s %s", name, args);
        if (name == null) {
            return;
        }
        AppLog.onEventV3(name, args);
    }
}
