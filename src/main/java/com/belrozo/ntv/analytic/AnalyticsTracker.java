/*
 * Sends each event to both Facebook App Events and Firebase Analytics with the same name and
 * Bundle. The single instance is created by getInstance with a non-null context, which also
 * initializes AppLogTracker. logEventJson is static and works only after that first creation.
 */
package com.belrozo.ntv.analytic;

import android.content.Context;
import android.os.Bundle;

import com.belrozo.ntv.core.BundleUtil;
import com.belrozo.ntv.util.Logger;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;
    private AppEventsLogger facebookLogger;
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        facebookLogger = AppEventsLogger.newLogger(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        AppLogTracker.getInstance().init(context);
    }

    /**
     * With a null context this returns the existing instance, or null before the first successful
     * call.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public static void logEventJson(String name, String json) {
        if (instance != null) {
            instance.logEventBundle(name, BundleUtil.fromJson(json));
        } else {
            Logger.error(TAG, "logEvent fail: not inited!");
        }
    }

    public void logEventBundle(String name, Bundle bundle) {
        facebookLogger.logEvent(name, bundle);
        firebaseAnalytics.logEvent(name, bundle);
    }

    public void logEventArgs(String name, Object... args) {
        Bundle bundle = BundleUtil.fromArgs(args);
        // When fromArgs yields null, the event is dropped without a log.
        if(bundle != null) {
            facebookLogger.logEvent(name, bundle);
            firebaseAnalytics.logEvent(name, bundle);
        }
    }
}
