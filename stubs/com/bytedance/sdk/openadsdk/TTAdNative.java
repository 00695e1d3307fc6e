/*
 * Stand-in for the older Pangle/TikTok ad SDK (an ad service these machines can't reach): loads
 * rewarded videos, which fails before the SDK is initialized, or without a code id.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative() {
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TTAdSdk.isInitialized()) {
                listener.onError(4000, "TTAdSdk is not initialized");
            } else if (TextUtils.isEmpty(adSlot.codeId)) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot.rewardAmount));
                listener.onRewardVideoCached();
            }
        });
    }
}
