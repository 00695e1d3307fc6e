/*
 * Adapts the Google Mobile Ads rewarded-video API to the GNSAdaptee mediation contract.
 * setUpWorker builds reward data from the inherited type and amount, reads the ad unit id from the
 * options and starts an asynchronous load. The load callback stores the RewardedAd and reports
 * that an ad was received, or reports a failure. The rewardedAd field is the shared readiness
 * state: canShow, show and getStatus read it, and the load-failure, show-failure and dismissal
 * callbacks clear it. show works only after a successful load; the earned-reward listener then
 * forwards the reward on the UI thread.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterGoogleAdxRewardVideo extends GNSAdaptee {

    public static final String TAG = "GoogleAdxReward";
    public static final String AD_NAME = "GoogleAdx";

    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";

    public static String ADAPTER_VERSION = "6.4.1";

    private String adUnitId;
    private RewardedAd rewardedAd;

    @Override
    protected void setUpWorker() {

        mLog.debug(TAG, "GNSAdapterGoogleAdxRewardRewarded Video version = 6.4.1");
        mLog.debug(TAG, "Google Ad Manager version = 20.0.0");

        // The reward data is created before the load starts so that the load callbacks and
        // getVideoRewardData can pass it on.
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = this.mType;
        mRewardData.amount = this.mAmount;


        this.adUnitId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        RewardedAd.load(mActivity, adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        // The full-screen callback is attached before receipt is reported, so a
                        // show that follows the report already sends its show, close and failure
                        // events here.
                        rewardedAd.setFullScreenContentCallback(
                                fullScreenContentCallback);
                        adapterDidReceiveAd(GNSAdapterGoogleAdxRewardVideo.this, mRewardData);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAd = null;
                        // Load failures are reported with code 80011, together with the SDK
                        // message and mAsid.
                        didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME,
                                80011, loadAdError.getMessage(), mAsid));
                    }
                });

        saveAdapterVersion(ADAPTER_VERSION);

    }

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            mLog.debug(TAG, "onAdFailedToShowFullScreenContent");
            rewardedAd = null;
            // Show failures go through the same failure path as load failures, but with code
            // 10521; clearing rewardedAd first keeps canShow false until setUpWorker loads again.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521, adError.getMessage(), mAsid));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            mLog.debug(TAG, "onAdShowedFullScreenContent");
            adapterDidShownAd(GNSAdapterGoogleAdxRewardVideo.this, mRewardData);
            // Shown is reported to the listener before requestImp runs.
            requestImp();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            mLog.debug(TAG, "onAdDismissedFullScreenContent");
            // A rewarded ad can be shown only once, so it is dropped on dismissal before the close
            // is reported and requestFinished runs.
            rewardedAd = null;
            adapterDidCloseAd(GNSAdapterGoogleAdxRewardVideo.this, mRewardData);
            requestFinished();
        }

        @Override
        public void onAdImpression() {
            mLog.debug(TAG, "onAdImpression");
        }
    };

    @Override
    public boolean isEnable() {
        boolean isEnable = true;
        try {
            // Checks by reflection that the Mobile Ads SDK is on the classpath, so the adapter
            // reports itself disabled instead of failing when first used.
            Class.forName("com.google.android.gms.ads.MobileAds");
        } catch (ClassNotFoundException e) {
            isEnable = false;
            mLog.debug_e(TAG, "ClassNotFoundException GoogleAdx");
            mLog.debug_e(TAG, e.getMessage());
        }
        return isEnable;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean canShow() {
        // rewardedAd is set only in onAdLoaded and cleared when a load or show fails or the ad is
        // dismissed, so this means a loaded ad is ready.
        return rewardedAd != null;
    }

    @Override
    public void show() {
        // With no loaded ad this returns silently and reports nothing to the listener.
        if (this.canShow()) {
            rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    grantReward(GNSAdapterGoogleAdxRewardVideo.this, mRewardData);
                }
            });
        }
    }

    @Override
    public GNSAdapteeStatus getStatus() {
        // getStatus only raises the status to EXISTS; when no ad is ready it returns the stored
        // mStatus unchanged.
        if (this.canShow()) mStatus = GNSAdapteeStatus.EXISTS;
        return this.mStatus;
    }

    protected void grantReward(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        // Without an activity there is no UI thread to post to, so no reward callback is sent.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((GNSRewardVideoAdapteeListener) mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }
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
}
