/*
 * Connects the TTAdSdk open ad SDK to the AdProvider contract, with reward video as the only ad
 * type it loads. initSdk configures and starts the SDK, creates the TTAdNative loader, then builds
 * the reward listeners and requests the first video. The two listeners form a loop: a load stores
 * the ad, the cache callback sets rewardCached, showRewardVideo plays and discards the ad on the
 * main handler, and completion, skip or playback error requests the next one. A failed load is
 * retried after getRetryDelay(). Request, load and show events are sent to AppLogTracker.
 */
package com.belrozo.ntv.ads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import com.belrozo.ntv.analytic.AppLogTracker;
import com.belrozo.ntv.core.MainHandler;
import com.belrozo.ntv.util.Logger;

import org.json.JSONObject;

public class BytedanceAdProvider extends BaseAdProvider {
    private static final String TAG = "BytedanceAdProvider";

    /**
     * Set only by initSdk after its null checks; showRewardVideo hands it to the SDK as the host
     * for playback.
     */
    Activity activity;
    /**
     * Created in initSdk right after TTAdSdk.init; loadRewardVideo dereferences it, so no load may
     * run before initSdk reaches that point.
     */
    TTAdNative adNative;

    /**
     * Built once in setupRewardVideo; rewardListener receives the result of every loadRewardVideo
     * request, and interactionListener is attached to each loaded ad.
     */
    TTAdNative.RewardVideoAdListener rewardListener;
    TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    /**
     * The latest loaded ad, non-null from onRewardVideoAdLoad until a show uses it up.
     */
    TTRewardVideoAd rewardVideoAd;
    /**
     * Becomes true once the SDK reports the reward video cached, false once it is shown.
     * hasRewardVideo reports this flag.
     */
    boolean rewardCached = false;

    public BytedanceAdProvider() {
        super("bytedance");
    }

    /**
     * Returns early without touching the SDK when platform or activity is null, leaving adNative
     * unset so no ad is ever loaded. The order below matters: TTAdSdk.init must come before
     * getAdManager(), and adNative must exist before setupRewardVideo issues its first load.
     */
    @Override
    public void initSdk(Activity activity) {
        if (platform == null) {
            Logger.error(TAG, "plat empty..........................");
            return;
        }
        if (activity == null) {
            Logger.error(TAG, "activity null..........................");
            return;
        }
        this.activity = activity;
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName("mergeflowers")
                .titleBarTheme(1)
                .directDownloadNetworkType(new int[]{4, 3, 5})
                .supportMultiProcess(false);
        TTAdSdk.init(activity, builder.build());
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Only logs when there is no interstitial code id; nothing is loaded for interstitials,
        // and hasInterstitial returns false in every case.
        checkInterstitialAd();
        setupRewardVideo();
        setupBanner();
    }


    @Override
    public void setContext(Context context) {
    }

    /**
     * Logs and reports an "iad" event through reportAdEvent, then returns true; this method
     * displays nothing.
     */
    @Override
    public boolean showInterstitial(final String position) {
        Logger.debug(TAG, "showIAD position:%s", position);
        reportAdEvent("iad", position);
        return true;
    }


    /**
     * Reports the request, queues the show, then sends a gt_ad_show tracker event; it returns true
     * whether or not an ad was ready.
     */
    @Override
    public boolean showRewardVideo(final String position) {
        Logger.error(TAG, "showRad position:%s", position);
        reportAdEvent("rad", position);
        // The show runs later on the main handler, so this method returns true before the ad
        // appears. rewardVideoAd is assigned only in onRewardVideoAdLoad, and a shown ad is used up.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the runnable runs, not when showRewardVideo is
                // called, so a call made with no ad loaded does nothing.
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(activity);
                    // Clearing both fields makes hasRewardVideo report false until the next
                    // onRewardVideoCached.
                    rewardVideoAd = null;
                    rewardCached = false;
                }
            }
        });
        // Any exception while building or sending the payload is only logged, so the queued show
        // is unaffected.
        try {
            JSONObject params = new JSONObject();
            params.put("ad_type", "rad");
            params.put("ad_position", adPosition);
            params.put("ad_reason", getAdParam("ad_reason"));
            params.put("ad_reasonid", getAdParam("ad_reasonid"));
            AppLogTracker.getInstance().trackEvent("gt_ad_show", params);
        } catch (Exception e) {
            Logger.error(TAG, "report tea error!!!");
        }
        return true;
    }

    @Override
    public boolean hasInterstitial() {
        Logger.debug(TAG, "hasIad:%s", false);
        return false;
    }

    /**
     * Reads only the flag, not rewardVideoAd; after onRewardVideoAdLoad but before
     * onRewardVideoCached it still returns false.
     */
    @Override
    public boolean hasRewardVideo() {
        boolean has = rewardCached;
        Logger.debug(TAG, "hasRad:" + has);
        return has;
    }



    /**
     * Issues one asynchronous load through adNative; the result arrives at rewardListener, which
     * either stores the ad or schedules another load. A null code id ends the load with only a log
     * and no retry. Every caller here passes true for antiCheat.
     */
    private void loadRewardVideo(boolean antiCheat) {
        String codeId = getRewardCodeId(antiCheat);
        if (codeId == null) {
            Logger.error(TAG, "rad empty...........................");
            return;
        }
        Logger.debug(TAG, "loadRad:%s", formatCodeId(codeId));
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(codeId);
        builder.setImageAcceptedSize(1080, 1920);
        adNative.loadRewardVideoAd(builder.build(), rewardListener);

        // gt_ad_request is sent as soon as the request is handed to the SDK, before any result
        // comes back.
        try {
            JSONObject params = new JSONObject();
            params.put("ad_type", "rad");
            AppLogTracker.getInstance().trackEvent("gt_ad_request", params);
        } catch (Exception e) {
            Logger.error(TAG, "report tea error!!!");
        }
    }

    private void checkInterstitialAd() {
        String codeId = getInterstitialCodeId(true);
        if (codeId == null) {
            Logger.error(TAG, "iad empty.....");
        }
    }

    /**
     * Returns before creating either listener when no reward code id exists, so rewardListener
     * stays null and no reward load happens. Both listeners are built before the final
     * loadRewardVideo call because that load passes rewardListener and the load callback attaches
     * interactionListener.
     */
    private void setupRewardVideo() {
        String codeId = getRewardCodeId(true);
        if (codeId == null) {
            Logger.error(TAG, "rad empty.....");
            return;
        }
        Logger.debug(TAG, "setup rad: %s", formatCodeId(codeId));
        rewardListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String msg) {
                Logger.debug(TAG, "rad load error %s:%s", code, msg);
                // Each failure schedules exactly one new attempt after getRetryDelay()
                // milliseconds, so the load keeps cycling until one succeeds.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardVideo(true);
                    }
                }, getRetryDelay());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger.debug(TAG, "rad will download");
                // The ad is stored as soon as it loads, while rewardCached waits for
                // onRewardVideoCached.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);

            }

            @Override
            public void onRewardVideoCached() {
                Logger.debug(TAG, "rad loaded");
                // Only this callback sets the flag; a show sets it back to false.
                rewardCached = true;

                try {
                    JSONObject params = new JSONObject();
                    params.put("ad_type", "rad");
                    AppLogTracker.getInstance().trackEvent("gt_ad_send", params);
                } catch (Exception e) {
                    Logger.error(TAG, "report tea error!!!");
                }
            }
        };
        // Forwards show, click and close to onAdShown(true), onAdClick() and onAdClosed(true);
        // completion, playback error and skip each start the next load, so a new ad is requested
        // after every played video.
        interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Logger.debug(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber());
                onAdShown(true);
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.debug(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber());
                onAdClick();
            }

            @Override
            public void onAdClose() {
                Logger.debug(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[2].getMethodName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                onAdClosed(true);
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Logger.debug(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber());
                // Starts loading the next ad as soon as playback finishes.
                loadRewardVideo(true);
            }

            @Override
            public void onVideoError() {
                Logger.error(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber());
                // A playback error also starts a fresh load, since showRewardVideo already
                // discarded the failed ad.
                loadRewardVideo(true);
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梉，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only logs; the verification result, amount and name are not used here.
                Logger.debug(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber());
            }

            @Override
            public void onSkippedVideo() {
                Logger.debug(TAG, "method: %s:%d", Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber());
                // A skipped video ends without onVideoComplete, so the next load starts here.
                loadRewardVideo(true);
            }

        };
        loadRewardVideo(true);
    }


    /**
     * Only checks and logs the banner code id; no banner is created.
     */
    private void setupBanner() {
        String codeId = getBannerCodeId(true);
        if (codeId == null) {
            Logger.error(TAG, "bad empty...........................");
            return;
        }
        Logger.debug(TAG, "setup BAD: %s", formatCodeId(codeId));

    }
}
