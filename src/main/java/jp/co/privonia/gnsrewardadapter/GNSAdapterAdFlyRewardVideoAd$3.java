package jp.co.privonia.gnsrewardadapter;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;

class GNSAdapterAdFlyRewardVideoAd$3 implements Runnable {
    GNSAdaptee adaptee;
    GNSVideoRewardData rewardData;
    GNSAdapterAdFlyRewardVideoAd adapter;

    /**
     * This delivers the reward and requires mAdapteeListener to be a reward-video listener.
     */
    @Override
    public void run() {
        ((GNSAdaptee.GNSRewardVideoAdapteeListener) adapter.mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
    }
}
