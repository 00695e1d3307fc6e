/*
 * Adapts an AppLovin MAX rewarded ad to the GNSAdaptee mediation base. setUpWorker reads the zone
 * id from the options, starts the AppLovin SDK if this instance has not yet done so, and then
 * requests an ad. One shared listener passes load, display, close and reward events back to the
 * base-class callbacks, and it retries failed loads after a growing delay. The loading flag stops
 * overlapping requests, and canShow and getStatus both depend on the ad being ready.
 */
package jp.co.privonia.gnsrewardadapter;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterAppLovinRewardVideoAd extends GNSAdaptee {

    public static final String TAG = "AppLovin";
    public static final String AD_NAME = "AppLovin";
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";
    public static String ADAPTER_VERSION = "6.5.2";
    private String zoneId = "";
    private MaxRewardedAd rewardedAd;
    private boolean sdkInitialized = false;
    /**
     * Counts consecutive load failures; reset to zero on a successful load and used to size the
     * retry delay.
     */
    private int retryCount;
    /**
     * True from loadAd until the listener reports success or failure; a loadRewardedAd call in
     * that window reports error 9001 instead of sending a new request.
     */
    private boolean loading = false;

    /**
     * Load the rewarded ad.
     */
    private void loadRewardedAd() {
        if (!loading) {
            // Needs zoneId and mActivity, so setUpWorker must have run first.
            rewardedAd = MaxRewardedAd.getInstance(zoneId, mActivity);
            rewardedAd.setListener(adListener);
            rewardedAd.loadAd();
            loading = true;
        } else {
            // a request is already in progress
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 9001, null, mAsid));
        }
    }

    @Override
    public boolean canShow() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void show() {
        mLog.debug(TAG, "show");
        if (canShow()) {
            rewardedAd.showAd();
        }
    }

    @Override
    protected void setUpWorker() {
        mLog.debug(TAG, "GNSAdapterAppLovinRewardVideoAd version = 6.5.2");
        mLog.debug(TAG, "setUp " + AppLovinSdk.VERSION_CODE);
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;
        // Until this line runs, zoneId keeps its empty default.
        zoneId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        mLog.debug(TAG, "setUp Applovin zone_Id = " + zoneId);
        // sdkInitialized only becomes true inside the init callback, so a second setUpWorker call
        // before that callback runs calls initializeSdk again.
        if ( !sdkInitialized ) {
            AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
            // The first load waits until SDK initialization completes.
            AppLovinSdk.initializeSdk(mActivity, configuration -> {
                sdkInitialized = true;
                loadRewardedAd();
            });

        }
        else
        {
            loadRewardedAd();
        }
        // The version is saved whether or not the load has started.
        saveAdapterVersion(ADAPTER_VERSION);
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean isEnable() {
        try {
            // The adapter counts as enabled only when the AppLovin SDK class can be found on the
            // classpath.
            Class.forName("com.applovin.sdk.AppLovinSdk");
        } catch (ClassNotFoundException ex) {
            mLog.debug_e(TAG, "ClassNotFoundException AppLovin");
            mLog.debug_e(TAG, ex.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    public GNSAdapteeStatus getStatus() {
        // Raises the status to EXISTS only when an ad is ready; otherwise it returns whatever
        // mStatus was last set to.
        if (canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }
        return mStatus;
    }

    private final MaxRewardedAdListener adListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            retryCount = 0;
            loading = false;
            adapterDidReceiveAd(GNSAdapterAppLovinRewardVideoAd.this, mRewardData);
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
            loading = false;
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, maxError.getMessage(), mAsid));
            retryCount++;
            // exponential back-off, capped at 2^6 seconds
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
            // The no-argument Handler uses the calling thread's looper. The retry calls loadAd on
            // the existing ad object directly instead of going through loadRewardedAd.
            new Handler().postDelayed(() -> {
                rewardedAd.loadAd();
            }, delayMillis);
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            adapterDidShownAd(GNSAdapterAppLovinRewardVideoAd.this, mRewardData);
            // The impression is requested after listeners have been told the ad was shown.
            requestImp();
        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
            // A display failure goes through the load-failure callback, marked by its own error
            // code 10521.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521, maxError.getMessage(), mAsid));
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {
        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            adapterDidCloseAd(GNSAdapterAppLovinRewardVideoAd.this, mRewardData);
            // The close event is reported before requestFinished is called.
            requestFinished();
        }

        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            RewardTask rewardUser = new RewardTask();
            rewardUser.adaptee = GNSAdapterAppLovinRewardVideoAd.this;
            rewardUser.rewardData = mRewardData;
            rewardUser.adapter = GNSAdapterAppLovinRewardVideoAd.this;
            // The reward is delivered on the UI thread through a RewardTask.
            mActivity.runOnUiThread(rewardUser);
        }

        @Override
        public void onRewardedVideoStarted(final MaxAd maxAd) {
        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd maxAd) {
        }
    };

    /**
     * Casts the adapter's mAdapteeListener to the reward-video listener type, so any other
     * listener type throws ClassCastException when the task runs.
     */
    static class RewardTask implements Runnable {
        GNSAdaptee adaptee;
        GNSVideoRewardData rewardData;
        GNSAdapterAppLovinRewardVideoAd adapter;

        @Override
        public void run() {
            ((GNSAdaptee.GNSRewardVideoAdapteeListener)adapter.mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
        }
    }
}
