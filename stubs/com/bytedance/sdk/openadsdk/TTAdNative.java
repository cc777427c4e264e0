/*
 * Stand-in for the Bytedance ad SDK (see TTAdSdk). A load answers on the main thread: an empty
 * code id or an uninitialised SDK gives onError, else the ad is loaded, then cached.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.config == null) {
                    listener.onError(-1, "sdk not initialised");
                } else if (slot.codeId == null || slot.codeId.isEmpty()) {
                    listener.onError(-2, "empty code id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                    listener.onRewardVideoCached();
                }
            }
        });
    }
}
