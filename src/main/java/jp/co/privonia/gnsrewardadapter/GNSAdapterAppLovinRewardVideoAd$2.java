package jp.co.privonia.gnsrewardadapter;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;

class GNSAdapterAppLovinRewardVideoAd$2 implements Runnable {
    GNSAdaptee adaptee;
    GNSVideoRewardData rewardData;
    GNSAdapterAppLovinRewardVideoAd adapter;

    @Override
    public void run() {
        ((GNSAdaptee.GNSRewardVideoAdapteeListener)adapter.mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
    }
}
