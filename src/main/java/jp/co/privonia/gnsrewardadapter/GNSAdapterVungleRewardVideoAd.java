/*
 * Connects the Vungle rewarded-video SDK to the mediation lifecycle defined by GNSAdaptee.
 * setUpWorker reads the app ID and placement ID from mOptions, builds the shared reward data, and
 * starts SDK initialization. Only when initialization succeeds does loadRewardedAd create the
 * RewardedAd and register a listener. That listener maps each SDK callback onto the base class
 * notifications for received, shown, rewarded, closed and failed ads. canShow, show and getStatus
 * all depend on rewardedAd, which stays null until loading begins.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

/**
 *  リワード動画アダプターの Vungle実装
 *
 */

public class GNSAdapterVungleRewardVideoAd extends GNSAdaptee {

    /** 広告の種類 広告主判別に使用するためユニークな名前である必要があります。 */
    public static final String AD_NAME = "Vungle";

    /** ログに使用されるタグ名 */
    public static final String TAG = "GNS-" + AD_NAME;

    /**
     * Option keys that setUpWorker uses to read the Vungle app ID and placement ID from mOptions.
     */
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";

    //Required
    //Specify an adapter version in the following format: X.X.X
    public static String ADAPTER_VERSION = "6.5.2";

    // Vungle SDK 配信に必要な情報
    private String appId;
    /**
     * Set in setUpWorker before initialization starts, and later read by loadRewardedAd when the
     * RewardedAd is built.
     */
    private String placementReferenceId;

    // リワード
    private RewardedAd rewardedAd;

    /**
     * Called only from the initialization success callback. Each call builds a new RewardedAd and
     * replaces any previous one held in rewardedAd.
     */
    private void loadRewardedAd() {

        // Vungle AdConfig Preferences
        AdConfig adConfig = new AdConfig();

        rewardedAd = new RewardedAd(this.mActivity, this.placementReferenceId, adConfig);

        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                Log.d(TAG, "onAdLoaded");
                // Reports the loaded ad to the mediation layer, using the same mRewardData built
                // in setUpWorker.
                adapterDidReceiveAd(GNSAdapterVungleRewardVideoAd.this, mRewardData);
            }

            @Override
            public void onAdRewarded(@NonNull BaseAd baseAd) {
                Log.d(TAG, "onAdRewarded");
                // The user is rewarded first, and requestFinished is called after that.
                rewardUser(GNSAdapterVungleRewardVideoAd.this, mRewardData);
                requestFinished();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {
                Log.d(TAG, "onAdStart");
                // On each ad start, requestImp runs before the shown notification is sent.
                requestImp();
                adapterDidShownAd(GNSAdapterVungleRewardVideoAd.this, mRewardData);
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                Log.d(TAG, "onAdEnd");
                adapterDidCloseAd(GNSAdapterVungleRewardVideoAd.this, mRewardData);
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                Log.d(TAG, "onAdFailedToPlay: " + adError.getMessage());
                // Failures carry a different code for each stage: 10521 when playing, 80011 when
                // loading (below), and 80001 during initialization.
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521,  "Error in playing an ad: " + adError.getLocalizedMessage(), mAsid));
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                Log.d(TAG, "onAdFailedToLoad: " + adError.getMessage());
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, "failed to load: " + adError.getLocalizedMessage(), mAsid));
            }
        });

        // Passing null gives the load call no ad markup string.
        rewardedAd.load(null);
    }

    @Override
    protected void setUpWorker() {
        this.mLog.debug(TAG, "GNSAdapterGNS-VungleRewardVideoAd version = 6.5.2");
        this.mLog.debug(TAG, "setUp Vungle");

        // Reward data is built before initialization starts, so it already exists when any later
        // SDK callback fires.
        this.mRewardData = new GNSVideoRewardData(AD_NAME);
        this.mRewardData.type = this.mType;
        this.mRewardData.amount = this.mAmount;

        this.appId = this.mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        this.placementReferenceId = this.mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);
        this.mLog.debug(TAG, "AppId=" + this.appId);
        this.mLog.debug(TAG, "placementReferenceId=" + this.placementReferenceId);

        // VungleAds SDKの初期化
        VungleAds.init(this.mActivity, appId, new InitializationListener() {
            // Loading is chained inside this success callback, so no load request is made while
            // the SDK is still initializing.
            @Override
            public void onSuccess() {
                // リワード広告のロード
                loadRewardedAd();
            }

            @Override
            public void onError(@NonNull VungleError vungleError) {
                Log.d(TAG, "onError():" + vungleError.getErrorMessage());
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80001, "Error in initializing Vungle SDK: " + vungleError.getLocalizedMessage(), mAsid));
            }
        });

        // Runs right after the asynchronous init call returns, without waiting for its success or
        // error result.
        this.saveAdapterVersion(ADAPTER_VERSION);
    }

    @Override
    public boolean isEnable() {
        boolean isEnable = false;
        try {
            // Checks whether the Vungle SDK class is on the classpath. If it is missing,
            // ClassNotFoundException is logged and the method returns false.
            Class.forName("com.vungle.ads.VungleAds");
            isEnable = true;
            if (!isEnable) {
                this.mLog.w(TAG, AD_NAME + " sdk NOT enabled");
            }
        } catch (ClassNotFoundException e) {
            this.mLog.debug_e(TAG, "ClassNotFoundException " + AD_NAME);
            this.mLog.debug_e(TAG, e.getMessage());
        }

        return isEnable;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    /**
     * Returns false until loadRewardedAd has created an ad and the SDK reports that the ad is
     * playable.
     */
    @Override
    public boolean canShow() {
        // リワード広告
        return rewardedAd != null && rewardedAd.canPlayAd();
    }

    @Override
    public void show() {
        // リワード動画広告.
        if (canShow()) {
            // Plays only when canShow is true; otherwise the call does nothing.
            rewardedAd.play();
        }
    }

    @Override
    public GNSVideoRewardData getVideoRewardData()  {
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

    /**
     * Delivers the reward callback on the UI thread through mAdapteeListener, cast to
     * GNSRewardVideoAdapteeListener. When mActivity is null, no listener call is made.
     */
    protected void rewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((GNSRewardVideoAdapteeListener)mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }
    }

    /**
     * Sets mStatus to EXISTS when the ad is playable. Otherwise it returns mStatus unchanged and
     * never lowers it here.
     */
    public GNSAdapteeStatus getStatus() {
        if (canShow()) {
            this.mStatus = GNSAdapteeStatus.EXISTS;
        }
        return this.mStatus;
    }
}
