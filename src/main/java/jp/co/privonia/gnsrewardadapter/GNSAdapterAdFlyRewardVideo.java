/*
 * Wraps the AdFly rewarded-video SDK as a mediation adaptee. setUpWorker builds the reward data
 * and AdFly credentials from the options, initializes the SDK unless this instance already has,
 * then loads an ad keyed by the external link id. SDK callbacks forward load, show, reward, close
 * and failure events to the base class's notification methods. show and getStatus both rely on
 * canShow, which needs a loaded ad, so setUpWorker must run first.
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

public class GNSAdapterAdFlyRewardVideo extends GNSAdaptee {
    public static final String TAG = "AdFlyRewardVideo";

    public static final String AD_NAME = "AdFly";

    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";
    public static String ADAPTER_VERSION = "6.4.2";

    private String appKey;
    private String appSecret;

    private RewardedVideoAd rewardedVideoAd;

    private String externalLinkId;

    /**
     * Probes for an AdFly SDK class by reflection, so the adapter reports itself unusable instead
     * of failing later when the SDK library is absent.
     */
    @Override
    public boolean isEnable() {
        // ClassNotFoundExceptionが発生する場合は動作しない
        boolean result;
        try {
            Class.forName("com.adfly.sdk.core.SdkConfiguration");
            result = true;
        } catch (ClassNotFoundException e1) {
            mLog.debug_e(TAG, "ClassNotFoundException AdFly");
            mLog.debug_e(TAG, e1.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Set only by the SDK initialization callback; while false, setUpWorker initializes the SDK
     * and leaves loading to that callback.
     */
    boolean sdkInitialized = false;

    @Override
    protected void setUpWorker() {
        mLog.debug(TAG, "GNSAdapterAdFlyRewardVideoRewarded Video version = 6.4.2");
        mLog.debug(TAG, "AdFly version = 0.11.7");

        // The reward data carries the configured type and amount and is passed to every later
        // listener notification.
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        externalLinkId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);

        // The media id holds "appKey,appSecret"
        String externalLinkMediaId = mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);
        if (externalLinkMediaId != null) {
            // Only an exact two-part value is accepted: "k,s" gives appKey k and appSecret s,
            // while "k" or "k,s,x" leaves both fields as they were (null on a first call); "k,"
            // also yields one part, because split drops trailing empty strings.
            String[] strings = externalLinkMediaId.split(",");
            if (strings.length == 2) {
                appKey = strings[0];
                appSecret = strings[1];
            }
        }

        SdkConfiguration config = new SdkConfiguration.Builder()
                .appKey(appKey)
                .appSecret(appSecret)
                .build();

        if (!sdkInitialized) {
            AdFlySdk.initialize(mActivity.getApplication(), config, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    sdkInitialized = true;
                    loadRewardedVideo();
                }
            });
        } else {
            loadRewardedVideo();
        }

        // Runs right away, before the asynchronous initialization or load has finished.
        saveAdapterVersion(ADAPTER_VERSION);

    }

    private void loadRewardedVideo() {

        // The ad object is looked up by the external link id; the listener is attached before
        // loadAd so the load outcome reaches it.
        rewardedVideoAd = RewardedVideoAd.getInstance(externalLinkId);
        rewardedVideoAd.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedAdLoadSuccess(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdLoadSuccess");
                adapterDidReceiveAd(GNSAdapterAdFlyRewardVideo.this, mRewardData);
            }

            @Override
            public void onRewardedAdLoadFailure(AdflyAd ad, AdError error) {
                Log.d(TAG, "onRewardedAdLoadFailure: " + error);
                // Load failures are reported with code 80011 and the SDK's message, tagged with
                // mAsid.
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, error.getErrorMessage(), mAsid));
            }

            @Override
            public void onRewardedAdShowed(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdShowed");
                mLog.debug(TAG, "onRewardedAdShowed");
                adapterDidShownAd(GNSAdapterAdFlyRewardVideo.this, mRewardData);
                requestImp();
            }

            @Override
            public void onRewardedAdShowError(AdflyAd ad, AdError error) {
                Log.d(TAG, "onRewardedAdShowError: " + error);
                // Show errors go through the same failure path as load errors, only with code
                // 10521.
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521, error.getErrorMessage(), mAsid));
            }

            @Override
            public void onRewardedAdCompleted(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdCompleted");
                RewardTask reward = new RewardTask();
                reward.adaptee = GNSAdapterAdFlyRewardVideo.this;
                reward.rewardData = mRewardData;
                reward.adapter = GNSAdapterAdFlyRewardVideo.this;
                // The reward is delivered on the UI thread through RewardTask rather than directly
                // from this SDK callback.
                mActivity.runOnUiThread(reward);
            }

            @Override
            public void onRewardedAdClosed(AdflyAd ad) {
                Log.d(TAG, "onRewardedAdClosed");
                mLog.debug(TAG, "onAdDismissedFullScreenContent");
                adapterDidCloseAd(GNSAdapterAdFlyRewardVideo.this, mRewardData);
                // The close notification is sent before requestFinished.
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
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean canShow() {
        // True only after a load has created the ad object and the SDK reports a video ready.
        return rewardedVideoAd != null && rewardedVideoAd.hasRewardedVideo();
    }

    @Override
    public void show() {
        // When no ad is ready, this does nothing and reports no error.
        if (canShow()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public GNSAdaptee.GNSAdapteeStatus getStatus() {
        // Only ever promotes the status to EXISTS; otherwise whatever mStatus already holds is
        // returned.
        if (canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }
        return mStatus;
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    public void resume(Activity activity) {
        super.resume(activity);
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Carries the adaptee and reward data to the listener; run casts the adapter's
     * mAdapteeListener to GNSRewardVideoAdapteeListener, so that listener must be of that type.
     */
    static class RewardTask implements Runnable {
        GNSAdaptee adaptee;
        GNSVideoRewardData rewardData;
        GNSAdapterAdFlyRewardVideo adapter;

        public void run() {
            ((GNSAdaptee.GNSRewardVideoAdapteeListener) adapter.mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
        }
    }
}
