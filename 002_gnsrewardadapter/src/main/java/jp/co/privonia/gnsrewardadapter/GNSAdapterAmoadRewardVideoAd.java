/*
 * Connects an AMoAd interstitial video to the GNS reward-video mediation base class. setUpWorker
 * builds the reward record from the inherited type and amount, reads the s_id option, and loads
 * the shared video. The listener callbacks then turn the SDK's load, start, complete, fail and
 * dismiss events into the base class's notifications, passing the same mRewardData object each
 * time. canShow, show and getStatus all depend on the loaded state of interstitialVideo, so
 * setUpWorker must run before any of them.
 */
package jp.co.privonia.gnsrewardadapter;

import com.amoad.AMoAdInterstitialVideo;
import com.amoad.AdResult;

import jp.co.privonia.gnadsdk.rewardvideo.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoMediator;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterAmoadRewardVideoAd extends GNSAdaptee implements AMoAdInterstitialVideo.Listener {
    public static final String TAG = "Amoad";
    public static final String AD_NAME = TAG;
    public static final String S_ID_COLUMN_NAME = "s_id";
    private String sId;
    /**
     * Stays null until setUpWorker runs; canShow dereferences it without a check.
     */
    AMoAdInterstitialVideo interstitialVideo;

    protected void setUpWorker() {
        mLog.debug(TAG, "setUp AMoAd version: " + "5.2.1");
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;
        sId = mOptions.getString(S_ID_COLUMN_NAME);

        mLog.debug(TAG, "Amoad request sId=" + sId);
        interstitialVideo = AMoAdInterstitialVideo.sharedInstance(mActivity, sId, "");
        interstitialVideo.setCancellable(false);
        // The listener is registered before load so that the load result reaches onLoad on this
        // adapter.
        interstitialVideo.setListener(this);
        interstitialVideo.dismiss(mActivity);
        interstitialVideo.load(mActivity);
    }

    @Override
    public void onLoad(AMoAdInterstitialVideo interstitialVideo, AdResult adResult) {
        mLog.debug(TAG, "onLoad: adResult" + adResult);
        // Success reports a received ad, Empty reports no fill as 80011, and any other result
        // reports 80001.
        if (adResult == AdResult.Success) {
            adapterDidReceiveRewardVideoAd(this, mRewardData);
        } else if(adResult == AdResult.Empty) {
            // 80011: no fill
            didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException(TAG, 80011));
        } else {
            // 80001: load failure
            didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException(TAG, 80001));
        }
    }

    @Override
    public void onStart(AMoAdInterstitialVideo interstitialVideo) {
        mLog.debug(TAG, "onStart");
        adapterDidStartPlayingRewardVideoAd(this, mRewardData);
        // requestImp is called only after the start notification has been sent.
        requestImp();
    }

    @Override
    public void onComplete(AMoAdInterstitialVideo interstitialVideo) {
        mLog.debug(TAG, "onComplete");
        // The reward is granted before requestFinished closes out the request.
        didRewardUserWithReward(this, mRewardData);
        requestFinished();
    }

    @Override
    public void onFailed(AMoAdInterstitialVideo interstitialVideo) {
        mLog.e(TAG, "onFailed");
        // This goes through the same load-failure path and code, 80001, as an unsuccessful load
        // result.
        didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException(TAG, 80001));
    }

    @Override
    public void onShown(AMoAdInterstitialVideo interstitialVideo) {
        mLog.debug(TAG, "onShown");
    }

    @Override
    public void onDismissed(AMoAdInterstitialVideo interstitialVideo) {
        mLog.debug(TAG, "onDismissed");
        adapterDidCloseRewardVideoAd(this, mRewardData);
    }

    @Override
    public void onClick(AMoAdInterstitialVideo interstitialVideo) {
        mLog.debug(TAG, "onClick");
    }


    @Override
    public boolean canShow() {
        boolean isReady = interstitialVideo.isLoaded();
        mLog.debug(TAG, "canShow isReady=" + isReady);
        return isReady;
    }

    @Override
    public void show(GNSVideoMediator mediator) {
        mLog.debug(TAG, "show");
        // When nothing is loaded, show returns without playing and sends no notification.
        if (canShow())
            interstitialVideo.show(mActivity);
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    public GNSAdapteeStatus getStatus() {
        // A status is only ever raised to EXISTS here; when canShow is false, the previously
        // stored mStatus is returned unchanged.
        if (canShow())
            mStatus = GNSAdapteeStatus.EXISTS;
        return mStatus;
    }

    @Override
    public boolean isEnable() {
        try {
            // forName either returns a class or throws, so in practice a false result comes from
            // the catch branch.
            Class<?> clazz = Class.forName("com.amoad.AMoAdInterstitialVideo");
            boolean isEnable = clazz != null;
            if (!isEnable) mLog.w(TAG, "sdk not enable.");
            return isEnable;
        } catch (ClassNotFoundException e) {
            mLog.debug_e(TAG, "ClassNotFoundException Amoad");
            mLog.debug_e(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }
}
