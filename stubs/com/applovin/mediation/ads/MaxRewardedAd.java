/*
 * Stand-in for the AppLovin MAX ad SDK (an ad service these machines can't reach): one rewarded ad
 * per ad unit. A load fails before the SDK is initialized for MAX, or without an ad unit id; a
 * loaded ad shows once.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd implements MaxAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!AppLovinSdk.getInstance(activity).isInitializedForMax()) {
                listener.onAdLoadFailed(adUnitId, new MaxError("AppLovin SDK is not initialized for MAX"));
            } else if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError("Invalid ad unit id"));
            } else {
                ready = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            handler.post(() -> listener.onAdDisplayFailed(this, new MaxError("The ad is not ready")));
            return;
        }
        ready = false;
        // In this stub, displayed, rewarded and hidden all fire in one posted task without showing
        // anything. In AppLovin MAX an ad is shown on screen, and hidden comes when the user
        // closes it.
        handler.post(() -> {
            listener.onAdDisplayed(this);
            listener.onUserRewarded(this, new MaxReward() {
            });
            listener.onAdHidden(this);
        });
    }
}
