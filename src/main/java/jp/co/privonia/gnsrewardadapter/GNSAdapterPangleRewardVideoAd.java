/*
 * Bridges Pangle rewarded video into the GNS mediation adaptee contract. setUpWorker reads the
 * Pangle app and slot ids from mOptions. It initializes the Pangle SDK unless this instance
 * already has, and then loads an ad. The load listener keeps the loaded ad and attaches the
 * interaction listener, which reports show, close and reward back through the base class. canShow
 * and getStatus both depend on rewardedAd being non-null, and dismissal clears it, so another
 * setUp is needed before the next show.
 */
package jp.co.privonia.gnsrewardadapter;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterPangleRewardVideoAd extends GNSAdaptee {

    public static final String TAG = "GNSPangle";
    public static final String AD_NAME = "Pangle";

    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";

    public static String ADAPTER_VERSION = "6.5.2";

    private String appId = "";
    private String slotId = "";


    private PAGRewardedAd rewardedAd;
    /**
     * Set only by the init success callback; until then every setUpWorker call starts Pangle
     * initialization again.
     */
    private boolean initialized = false;

    private final PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdShowed() {
            // Reports the show to the base class first, then calls requestImp.
            adapterDidShownAd(GNSAdapterPangleRewardVideoAd.this, mRewardData);
            requestImp();
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismissed() {
            // Cleared before the close callbacks so canShow turns false and a dismissed ad can
            // never be shown again.
            rewardedAd = null;
            adapterDidCloseAd(GNSAdapterPangleRewardVideoAd.this, mRewardData);
            requestFinished();
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            // The Pangle rewardItem is ignored; the reported type and amount come from mRewardData
            // as filled in setUpWorker.
            rewardUser(GNSAdapterPangleRewardVideoAd.this, mRewardData);
            Log.d(TAG, "onRewardVerify");
        }

        @Override
        public void onUserEarnedRewardFail(int code, String message) {

        }
    };

    private final PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {

        @Override
        public void onError(int code, String message) {
            // Every load error maps to code 80011; Pangle's own code is dropped and only its
            // message is kept.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, message, mAsid));
            Log.d(TAG, "onError: " + message);
        }

        @Override
        public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
            rewardedAd = pagRewardedAd;
            // Attached before the ad is reported as received, so callbacks from any later show
            // reach this adapter.
            rewardedAd.setAdInteractionListener(interactionListener);
            adapterDidReceiveAd(GNSAdapterPangleRewardVideoAd.this, mRewardData);
            Log.d(TAG, "onAdLoaded: " + pagRewardedAd);
        }

    };


    private final PAGSdk.PAGInitCallback initCallback = new PAGSdk.PAGInitCallback() {
        @Override
        public void success() {
            Log.d(TAG, "pangle init success: ");
            // Set before loadAd so later setups on this instance skip straight to loading.
            initialized = true;
            loadAd();
        }

        @Override
        public void fail(int code, String msg) {
            Log.d(TAG, "pangle init fail: " + code);
            // Init failure is reported as a load failure with the same code 80011; initialized
            // stays false, so the next setup retries init.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME,80011,"Could not int Pangle SDK: "+ msg,mAsid));
        }
    };


    @Override
    protected void setUpWorker() {
        mLog.debug(TAG, "GNSAdapterGNSPangleRewardVideoAd version = 6.5.2");
        mLog.debug(TAG, "setUp Pangle version = 4.5.0.6");

        // Fresh reward data for each setup, carrying the type and amount held by the base class.
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        //Get Pangle dashboard Ad company configuration.
        this.appId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        // external_link_id supplies the Pangle app id and external_link_media_id the ad slot id.
        this.slotId = mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);

        Log.d(TAG, "PlacementId=" + appId);
        Log.d(TAG, "SDKKey=" + slotId);

        saveAdapterVersion(ADAPTER_VERSION);

        // On the init path, loading waits for the success callback; otherwise it starts at once.
        if (!initialized) { //if not init
            PAGConfig pagConfig = new PAGConfig
                    .Builder()
                    .appId(appId)
                    .debugLog(true)
                    .build();

            PAGSdk.init(mActivity, pagConfig, initCallback);
        } else {
            loadAd();
        }
    }

    /**
     * Asynchronous; the outcome arrives only through loadListener.
     */
    private void loadAd() {
        PAGRewardedRequest request = new PAGRewardedRequest();
        PAGRewardedAd.loadAd(slotId, request, loadListener);
    }

    @Override
    public boolean isEnable() {
        boolean result = true;

        try {
            // Reflective probe: if the Pangle SDK is not on the classpath, the adapter reports
            // itself disabled instead of failing later.
            Class.forName("com.bytedance.sdk.openadsdk.api.init.PAGSdk");
        } catch (ClassNotFoundException e) {
            mLog.debug_e(TAG, "ClassNotFoundException " + AD_NAME);
            mLog.debug_e(TAG, e.getMessage());
            result = false;
        }

        return result;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean canShow() {
        return (rewardedAd != null);
    }

    @Override
    public void show() {
        mLog.debug(TAG, "show video");
        // Makes show a no-op when no ad is loaded.
        if (canShow()) {
            rewardedAd.show(mActivity);
        }
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    public GNSAdapteeStatus getStatus() {
        // Only upgrades the status to EXISTS; when no ad is loaded it returns whatever mStatus
        // already holds.
        if(canShow()){
            mStatus = GNSAdapteeStatus.EXISTS;
        }

        return mStatus;
    }

    protected void rewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        // Without an activity, no reward callback is made; otherwise it is posted to the UI
        // thread, and the cast requires the listener to implement GNSRewardVideoAdapteeListener.
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((GNSRewardVideoAdapteeListener)mAdapteeListener).didRewardUserWithReward(adaptee,rewardData);
                }
            });
        }
    }
}
