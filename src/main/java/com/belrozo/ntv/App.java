/*
 * Sets up the SDKs when the app process starts: Facebook, the game bridge's channel settings,
 * Adjust, then the analytics tracker that ad reports later fetch with getInstance(null).
 */
package com.belrozo.ntv;

import android.app.Application;

import com.belrozo.ntv.analytic.AdjustTracker;
import com.belrozo.ntv.analytic.AnalyticsTracker;
import com.facebook.FacebookSdk;

import jsModule.JsApi;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        JsApi.init(this);
        AdjustTracker.getInstance().init(this);
        AnalyticsTracker.getInstance(this);
    }
}
