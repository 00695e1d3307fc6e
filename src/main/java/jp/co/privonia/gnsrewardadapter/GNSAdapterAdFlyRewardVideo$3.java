package jp.co.privonia.gnsrewardadapter;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;

class GNSAdapterAdFlyRewardVideo$3 implements Runnable {
	GNSAdaptee adaptee;
	GNSVideoRewardData rewardData;
	GNSAdapterAdFlyRewardVideo adapter;

	/**
	 * Requires mAdapteeListener to be a GNSRewardVideoAdapteeListener; otherwise the cast throws
	 * ClassCastException.
	 */
	public void run() {
		((GNSAdaptee.GNSRewardVideoAdapteeListener) ((GNSAdaptee) adapter).mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
	}

}
