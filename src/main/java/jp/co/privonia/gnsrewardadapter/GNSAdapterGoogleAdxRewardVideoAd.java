/*
 * Adapts a Google Mobile Ads rewarded ad to the GNSAdaptee mediation contract. setUpWorker builds
 * reward data from the inherited type and amount, reads the ad unit id from the options and starts
 * an asynchronous load. A successful load stores the RewardedAd, attaches the shared full-screen
 * callback and reports receipt. canShow and getStatus depend only on that stored ad being
 * non-null. show displays it and forwards earned rewards to the listener on the UI thread, and the
 * full-screen callback clears the ad when showing fails or the ad is dismissed.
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

public class GNSAdapterGoogleAdxRewardVideoAd extends GNSAdaptee {

    public static final String TAG = "GoogleAdxReward";
    public static final String AD_NAME = "GoogleAdx";

    /**
     * Key into mOptions whose value becomes the ad unit id for the load request.
     */
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";
    public static String ADAPTER_VERSION = "6.5.2";

    /**
     * Set only by a successful load and cleared on load failure, show failure and dismissal, so
     * non-null means a shown-ready ad exists.
     */
    private RewardedAd rewardedAd;
    private String externalLinkId;

    @Override
    protected void setUpWorker() {
        mLog.debug(TAG, "GNSAdapterGoogleAdxRewardRewarded Video version = 6.5.2");

        mLog.debug(TAG, "Google Ad Manager version = 20.0.0");

        // Created before the load starts so that every later callback passes the same reward
        // object.
        mRewardData = new GNSVideoRewardData(AD_NAME);

        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        externalLinkId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // The load is asynchronous, so this method returns and saves the adapter version before
        // either callback runs.
        RewardedAd.load(mActivity, externalLinkId,
            adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    rewardedAd = null;
                    didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, loadAdError.getMessage(), mAsid));
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    // The callback is attached before receipt is reported, so a show started from
                    // the listener already routes its events here.
                    rewardedAd.setFullScreenContentCallback(fullScreenCallback);

                    adapterDidReceiveAd(GNSAdapterGoogleAdxRewardVideoAd.this, mRewardData);
                }
            }
        );

        saveAdapterVersion(ADAPTER_VERSION);
    }

    /**
     * One callback instance is shared by every ad this adapter loads.
     */
    private FullScreenContentCallback fullScreenCallback= new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            mLog.debug(TAG, "onAdFailedToShowFullScreenContent");
            rewardedAd = null;
            // A show failure is reported through the same failure path as a load failure,
            // distinguished only by its error code.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521, adError.getMessage(), mAsid));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            mLog.debug(TAG, "onAdShowedFullScreenContent");
            adapterDidShownAd(GNSAdapterGoogleAdxRewardVideoAd.this, mRewardData);
            // Runs after the shown notification, so listeners hear of the display before
            // requestImp is called.
            requestImp();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            mLog.debug(TAG, "onAdDismissedFullScreenContent");
            // The ad is cleared before the close is reported, so canShow is already false when
            // listeners react to the close.
            rewardedAd = null;
            adapterDidCloseAd(GNSAdapterGoogleAdxRewardVideoAd.this, mRewardData);
            requestFinished();
        }

        @Override
        public void onAdImpression() {
            mLog.debug(TAG, "onAdImpression");
        }
    };


    /**
     * Checks for the Mobile Ads class by reflection, so a missing library yields false instead of
     * a crash at load time.
     */
    public boolean isEnable(){

        boolean isEnable = true;

        try {
            Class.forName("com.google.android.gms.ads.MobileAds");
         }
        catch(ClassNotFoundException ex) {
            isEnable = false;
            mLog.debug_e(TAG, "ClassNotFoundException " + AD_NAME);
            mLog.debug_e(TAG, ex.getMessage());
        }
        return isEnable;
    }

    public String getAdnetworkName(){

        return AD_NAME;
    }

    @Override
    public boolean canShow() {

        return rewardedAd != null;
    }

    @Override
    public void show() {

        // Without a loaded ad, show returns silently and no callback fires.
        if (canShow()) {
            rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    rewardUser(GNSAdapterGoogleAdxRewardVideoAd.this, mRewardData);
                }
            });
        }
    }

    @Override
    public GNSAdapteeStatus getStatus() {

        // Only upgrades the status to EXISTS; otherwise the inherited mStatus is returned
        // unchanged.
        if (canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }

        return mStatus;
    }

    protected void rewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {

        // With no activity the reward is dropped; the cast requires the listener to be a
        // GNSRewardVideoAdapteeListener.
        if ( mActivity != null ) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((GNSRewardVideoAdapteeListener)mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }

    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {

        return this.mRewardData;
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
