/*
 * Contract for an ad network backend: SDK setup, context injection, and availability checks plus
 * position-keyed display calls for interstitial and reward video ads.
 */
package com.belrozo.ntv.ads;

import android.app.Activity;
import android.content.Context;

public interface AdProvider {
    public void initSdk(Activity activity);
    public boolean showInterstitial(String position);

    public boolean hasInterstitial();

    public boolean hasRewardVideo();

    boolean showRewardVideo(String position);

    public void setContext(Context context);
}
