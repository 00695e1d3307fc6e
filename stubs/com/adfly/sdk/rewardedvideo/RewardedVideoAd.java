/*
 * Stand-in for the AdFly ad SDK (an ad service these machines can't reach): one rewarded video per
 * unit id. A load fails until the SDK is initialized with its keys, or without a unit id; a loaded
 * video plays once.
 */
package com.adfly.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdFlySdk;
import com.adfly.sdk.core.AdflyAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd implements AdflyAd {

    private static final Map<String, RewardedVideoAd> INSTANCES = new HashMap<>();

    private final String unitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoListener listener;
    private boolean loaded;

    private RewardedVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public static synchronized RewardedVideoAd getInstance(String unitId) {
        return INSTANCES.computeIfAbsent(unitId, RewardedVideoAd::new);
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!AdFlySdk.isInitialized()) {
                listener.onRewardedAdLoadFailure(this, new AdError("AdFly SDK is not initialized"));
            } else if (TextUtils.isEmpty(unitId)) {
                listener.onRewardedAdLoadFailure(this, new AdError("Invalid unit id"));
            } else {
                loaded = true;
                listener.onRewardedAdLoadSuccess(this);
            }
        });
    }

    public boolean hasRewardedVideo() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            handler.post(() -> listener.onRewardedAdShowError(this, new AdError("No rewarded video is ready")));
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onRewardedAdShowed(this);
            listener.onRewardedAdCompleted(this);
            listener.onRewardedAdClosed(this);
        });
    }
}
