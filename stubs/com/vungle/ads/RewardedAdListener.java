/* Stand-in for the Vungle ad SDK (an ad service these machines can't reach). */
package com.vungle.ads;

public interface RewardedAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdRewarded(BaseAd ad);

    void onAdStart(BaseAd ad);

    void onAdEnd(BaseAd ad);

    void onAdClicked(BaseAd ad);

    void onAdLeftApplication(BaseAd ad);

    void onAdImpression(BaseAd ad);

    void onAdFailedToPlay(BaseAd ad, VungleError error);

    void onAdFailedToLoad(BaseAd ad, VungleError error);
}
