package com.belrozo.ntv.ads;

import com.belrozo.ntv.analytic.AdjustTracker;
import com.belrozo.ntv.analytic.AnalyticsTracker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings, code ids and event reports shared by the ad network providers.
 */
public abstract class BaseAdProvider implements AdProvider {
    protected final String netName;
    /** This network's part of the app's ad settings, null when the app has none for it. */
    protected JSONObject platform;
    protected String appId;
    protected String adType;
    protected String adPosition;
    private final Map<String, String> adParams = new HashMap<>();

    public BaseAdProvider(String netName) {
        this.netName = netName;
    }

    /** Takes the app's ad settings: per network its app_id and reward, interstitial and banner code ids. */
    public void setAdConfig(JSONObject config) {
        platform = config == null ? null : config.optJSONObject(netName);
        appId = getSetting("app_id");
    }

    /** Set by the game that asks for an ad, e.g. ad_reason and ad_reasonid. */
    public void setAdParam(String key, String value) {
        adParams.put(key, value);
    }

    protected String getAdParam(String key) {
        return adParams.get(key);
    }

    protected void reportAdEvent(String type, String position) {
        adType = type;
        adPosition = position;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(null);
        if (tracker != null) {
            tracker.logEventArgs("ad_event", "network", netName, "ad_type", type, "ad_position", position);
        }
    }

    /** The settings hold one code id per kind, so antiCheat selects nothing here. */
    protected String getRewardCodeId(boolean antiCheat) {
        return getSetting("reward");
    }

    protected String getInterstitialCodeId(boolean antiCheat) {
        return getSetting("interstitial");
    }

    protected String getBannerCodeId(boolean antiCheat) {
        return getSetting("banner");
    }

    private String getSetting(String key) {
        return platform == null ? null : platform.optString(key, null);
    }

    /** Short form of a code id for logs: its last four characters. */
    protected String formatCodeId(String codeId) {
        return codeId.length() <= 4 ? codeId : "*" + codeId.substring(codeId.length() - 4);
    }

    /** Milliseconds before a failed load is tried again. */
    protected long getRetryDelay() {
        return 30000;
    }

    protected void onAdShown(boolean success) {
        AdjustTracker.getInstance().trackAdShow(netName, adType, adPosition, success);
    }

    protected void onAdClick() {
        AdjustTracker.getInstance().trackAdButtonClick(netName, adType, adPosition);
    }

    protected void onAdClosed(boolean complete) {
        AdjustTracker.getInstance().trackAdView(netName, adType, adPosition, complete);
    }
}
