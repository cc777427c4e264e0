/*
 * Singleton wrapper that sends named app events to the Adjust SDK. Each event name maps in tokens
 * to an Adjust event token; trackEvent looks the name up, copies non-null arguments into callback
 * parameters as strings and sends the event, or logs an error when no token exists. The
 * convenience methods build parameter maps for ad clicks, views, shows and subscriptions, while
 * trackBilling builds a revenue event itself. init must run first: it starts Adjust and stores the
 * application context that setPushToken uses.
 */
package com.belrozo.ntv.analytic;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;

import com.belrozo.ntv.util.JsonUtil;
import com.belrozo.ntv.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdjustTracker {
    private static final String TAG = "AdjustTracker";
    private static AdjustTracker instance;
    private Context appContext;
    /**
     * Event name to Adjust token; a name with no entry is dropped by trackEvent with an error log.
     */
    private Map<String, String> tokens = new HashMap<>();
    private AdjustTracker() {
        tokens.put("ad_button_click", "77nii9");
        tokens.put("ad_show", "q9utgo");
        tokens.put("ad_view", "li8ae5");
        tokens.put("click_award", "h3b55d");
        tokens.put("click_ranking_list", "u5cmhz");
        tokens.put("custom_subscribe", "mlkjg0");
        tokens.put("get_virtual_currency", "x551ab");
        tokens.put("update_level", "29pzv0");
        tokens.put("purchase", "5zbso7");
        tokens.put("quest", "zct1k1");
    }

    /**
     * Creates the instance on the first call; every later call returns the same object.
     */
    public static AdjustTracker getInstance() {
        if (instance == null) {
            instance = new AdjustTracker();
        }
        return instance;
    }

    public void init(final Application app) {
        Logger.debug(TAG, "onCreate...");
        // Kept for setPushToken; it is null until init runs.
        appContext = app.getApplicationContext();
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(app, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        // app secret: secret id followed by the four info values
        config.setAppSecret(0L, 0L, 0L, 0L, 0L);
        // Returning false from launchReceivedDeeplink tells Adjust not to open the deferred deep
        // link itself, so the link is only logged.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                Logger.debug(TAG, "deeplink :%s", deeplink);
                return false;
            }
        });

        Adjust.onCreate(config);

        Adjust.getGoogleAdId(app, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                Logger.debug(TAG, "googelAdId: %s", googleAdId);
            }
        });

    }

    public void setPushToken(String token) {
        Adjust.setPushToken(token, appContext);
    }

    /**
     * Converts the JSON text with JsonUtil.toMap and passes the map straight to trackEvent, where
     * any failure while building the event is caught.
     */
    public void trackEventJson(String eventName, String json) {
        trackEvent(eventName, JsonUtil.toMap(json));
    }

    /**
     * Sends a revenue event under the purchase token with payToken as the order id; quantity,
     * productName and productDesc are only logged. price also goes out as a string callback
     * parameter, e.g. 4.99 becomes "4.99".
     */
    public void trackBilling(String packageName, String skuId,
                             int quantity, double price, String productName,
                             String productDesc, String payToken) {
        Logger.debug(TAG, "eventBilling: %s |%s |%s |%s |%s |%s", packageName, skuId, quantity, price, productName, productDesc);
        String token = tokens.get("purchase");
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.setRevenue(price, skuId);
            event.setOrderId(payToken);
            event.addCallbackParameter("revenue", price+"");
            event.addCallbackParameter("currency", skuId);
            event.addCallbackParameter("orderId", payToken);
            event.addCallbackParameter("productId", packageName);
            Adjust.trackEvent(event);
        } else {
            Logger.error(TAG, "eventBilling log error:no token!");
        }
    }

    public void trackAdButtonClick(String netName, String adType, String adPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", netName);
        params.put("adtype", adType);
        params.put("ad_position", adPosition);
        trackEvent("ad_button_click", params);
    }

    public void trackAdView(String netName, String adType, String adPosition, boolean isComplete) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", netName);
        params.put("adtype", adType);
        params.put("ad_position", adPosition);
        // Flags are sent as 1 or 0 and then turned into strings, so true ends up as the parameter
        // "1".
        params.put("is_completed", isComplete ? 1 : 0);
        trackEvent("ad_view", params);
    }

    /**
     * A null name returns after the debug log; an unmapped name logs an error and sends nothing.
     * Null values are skipped rather than sent, and any exception while building or sending is
     * caught and logged instead of thrown.
     */
    public void trackEvent(String name, Map<String, Object> args) {
        Logger.debug(TAG, "event:%s %s", name, args);
        if (name == null) {
            return;
        }
        String token = tokens.get(name);
        if (token != null) {
            try {
                AdjustEvent event = new AdjustEvent(token);
                for (String key : args.keySet()) {
                    if (args.get(key) != null) {
                        event.addCallbackParameter(key, args.get(key).toString());
                    }
                }
                Adjust.trackEvent(event);
            } catch (Exception e) {
                Logger.error(TAG, "event error");
                e.printStackTrace();
            }
        } else {
            Logger.error(TAG, "event token empty!");
        }
    }

    /**
     * revenue arrives as a string and is sent unchanged as a callback parameter.
     */
    public void trackCustomSubscribe(String productId, String revenue) {
        Map<String, Object> args = new HashMap<>();
        args.put("productId", productId);
        args.put("revenue", revenue);
        trackEvent("custom_subscribe", args);
    }

    public void trackAdShow(String netName, String adType, String adPosition, boolean isSuccess) {
        Map<String, Object> args = new HashMap<>();
        args.put("network", netName);
        args.put("adtype", adType);
        args.put("ad_position", adPosition);
        args.put("is_success", isSuccess ? 1 : 0);
        trackEvent("ad_show", args);
    }
}
