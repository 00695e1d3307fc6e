/*
 * Stand-in for the Vungle ad SDK (an ad service these machines can't reach): a rewarded ad for one
 * placement. A load fails before the SDK is initialized, or without a placement id; a loaded ad
 * plays once.
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedAd extends BaseAd {

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedAdListener listener;
    private boolean playable;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    /** Loads from the network; a bid's markup, when given, is not used here. */
    public void load(String adMarkup) {
        handler.post(() -> {
            if (!VungleAds.isInitialized()) {
                listener.onAdFailedToLoad(this, new VungleError("Vungle SDK is not initialized"));
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onAdFailedToLoad(this, new VungleError("Placement id is empty"));
            } else {
                playable = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean canPlayAd() {
        return playable;
    }

    public void play() {
        if (!playable) {
            handler.post(() -> listener.onAdFailedToPlay(this, new VungleError("The ad is not playable")));
            return;
        }
        playable = false;
        handler.post(() -> {
            listener.onAdStart(this);
            listener.onAdImpression(this);
            listener.onAdRewarded(this);
            listener.onAdEnd(this);
        });
    }
}
