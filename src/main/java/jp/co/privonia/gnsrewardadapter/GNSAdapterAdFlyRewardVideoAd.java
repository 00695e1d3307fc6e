/*
 * Connects the AdFly rewarded video SDK to the GNS mediation base class. setUpWorker reads the
 * media id and key pair from mOptions and starts SDK initialization. Once initialization finishes,
 * loadRewardedVideo creates the ad, attaches a listener and requests a load. The listener turns
 * each SDK callback into a base-class notification, and completion posts a reward task to the UI
 * thread. canShow, show and getStatus all depend on the rewardedVideoAd field that the load step
 * sets.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;
import android.util.Log;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdFlySdk;
import com.adfly.sdk.core.AdflyAd;
import com.adfly.sdk.core.SdkConfiguration;
import com.adfly.sdk.core.SdkInitializationListener;
import com.adfly.sdk.rewardedvideo.RewardedVideoAd;
import com.adfly.sdk.rewardedvideo.RewardedVideoListener;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

// AdFly Mediation
public class GNSAdapterAdFlyRewardVideoAd extends GNSAdaptee {
    public static final String AD_NAME = "AdFly";
    public static final String TAG = "AdFlyRewardVideo";
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";
    public static String ADAPTER_VERSION = "6.5.2";

    /**
     * setUpWorker fills appKey and appSecret by splitting the link id. They are left unchanged
     * when that option is missing or does not split into exactly two parts.
     */
    private String appKey;
    private String appSecret;
    private String mediaId;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * This flag belongs to each instance, so it only skips initialization on a later setUpWorker
     * call for the same object. It becomes true inside the SDK callback, not when initialize is
     * called.
     */
    boolean initialized = false;

    private void loadRewardedVideo() {

        // This replaces any earlier ad object. Until this line runs, canShow returns false and
        // show does nothing.
        rewardedVideoAd = RewardedVideoAd.getInstance(this.mediaId);
        rewardedVideoAd.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedAdLoadSuccess(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdLoadSuccess");

                adapterDidReceiveAd(GNSAdapterAdFlyRewardVideoAd.this, GNSAdapterAdFlyRewardVideoAd.this.mRewardData);
            }

            @Override
            public void onRewardedAdLoadFailure(AdflyAd ad, AdError error) {
                Log.d(TAG, "onRewardedAdLoadFailure: " + error);
                // The code 80011 marks a load failure, and the SDK's message is passed through.
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, error.getErrorMessage(), GNSAdapterAdFlyRewardVideoAd.this.mAsid));
            }

            @Override
            public void onRewardedAdShowed(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdShowed");
                mLog.debug(TAG, "onRewardedAdShowed");
                adapterDidShownAd(GNSAdapterAdFlyRewardVideoAd.this, GNSAdapterAdFlyRewardVideoAd.this.mRewardData);
                // requestImp runs after the base class has been told the ad was shown.
                requestImp();
            }

            @Override
            public void onRewardedAdShowError(AdflyAd ad, AdError error) {
                Log.d(TAG, "onRewardedAdShowError: " + error);
                // Show failures carry code 10521 but are reported through the same failure call as
                // load failures.
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521, error.getErrorMessage(), GNSAdapterAdFlyRewardVideoAd.this.mAsid));
            }

            @Override
            public void onRewardedAdCompleted(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdCompleted");
                // The static task holds explicit references and is posted to mActivity's UI
                // thread, so mActivity must not be null when the ad completes.
                RewardTask reward = new RewardTask();
                reward.adaptee = GNSAdapterAdFlyRewardVideoAd.this;
                reward.rewardData = GNSAdapterAdFlyRewardVideoAd.this.mRewardData;
                reward.adapter = GNSAdapterAdFlyRewardVideoAd.this;
                mActivity.runOnUiThread(reward);
            }

            @Override
            public void onRewardedAdClosed(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdClosed");
                mLog.debug(TAG, "onAdDismissedFullScreenContent");
                adapterDidCloseAd(GNSAdapterAdFlyRewardVideoAd.this, GNSAdapterAdFlyRewardVideoAd.this.mRewardData);
                // requestFinished follows the close notification.
                requestFinished();
            }

            @Override
            public void onRewardedAdClick(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdClick");
            }
        });
        rewardedVideoAd.loadAd();

    }

    @Override
    protected void setUpWorker() {
        mLog.debug(TAG,"GNSAdapterAdFlyRewardVideoRewarded Video version = 6.5.2");
        mLog.debug(TAG,"AdFly version = " + "0.11.7");

        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        mediaId = mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);

        String linkId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        if (linkId != null) {
            // For example, "k1,s1" gives appKey "k1" and appSecret "s1". "a,b,c" has three parts,
            // so neither key is assigned.
            String[] ids = linkId.split(",");
            if (ids.length == 2) {
                this.appKey = ids[0];
                this.appSecret = ids[1];
            }
        }

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder()
                //required
                .appKey(this.appKey)//Adfly Sdk Key
                .appSecret(this.appSecret)
                .build();

        // On a first call the load waits for the initialization callback. Once the flag is set,
        // loading starts directly.
        if (!initialized) {
            AdFlySdk.initialize(mActivity.getApplication(), sdkConfiguration, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    initialized = true;
                    loadRewardedVideo();
                }
            });
        } else {
            loadRewardedVideo();
        }
        // The version is saved after either branch starts its work, without waiting for
        // initialization or loading to finish.
        saveAdapterVersion(ADAPTER_VERSION);
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    public GNSAdapteeStatus getStatus() {
        // This only raises the status to EXISTS. If no ad is ready, whatever mStatus already held
        // is returned unchanged.
        if (canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }
        return mStatus;
    }

    @Override
    public boolean isEnable() {
        boolean result = false;
        try {
            // This reflection check reports whether the AdFly SDK is on the classpath, without
            // touching the SDK itself.
            Class.forName("com.adfly.sdk.core.SdkConfiguration");
            result = true;
        } catch (ClassNotFoundException e) {
            mLog.debug_e(TAG, "ClassNotFoundException " + AD_NAME);
            mLog.debug_e(TAG, e.getMessage());
        }

        return result;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean canShow() {
        // The null check covers calls made before loadRewardedVideo has run.
        return rewardedVideoAd != null && rewardedVideoAd.hasRewardedVideo();
    }

    public void show() {
        if (canShow()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void resume(Activity activity) {
        super.resume(activity);
    }

    @Override
    public void pause() {
        super.pause();
    }

    static class RewardTask implements Runnable {
        GNSAdaptee adaptee;
        GNSVideoRewardData rewardData;
        GNSAdapterAdFlyRewardVideoAd adapter;

        /**
         * The cast assumes the base listener is a reward video listener. Any other listener type
         * throws ClassCastException on the UI thread.
         */
        @Override
        public void run() {
            ((GNSAdaptee.GNSRewardVideoAdapteeListener) adapter.mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
        }
    }
}
