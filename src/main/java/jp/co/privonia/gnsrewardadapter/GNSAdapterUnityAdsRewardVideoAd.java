/*
 * Connects the Unity Ads SDK to the GNS mediation adaptee contract for rewarded video. setUpWorker
 * reads the game and placement IDs from the options, initializes the SDK when needed and then
 * loads; a successful initialization chains into the load. A successful load sets the shared ready
 * flag and reports a received ad, and show calls the SDK only while that flag is true. The show
 * listener reports impression, finish, reward and close, and clears ready once a show ends or
 * fails. Initialization, load and show errors are forwarded as GNSVideoRewardException with codes
 * 80001, 80011 and 10521.
 */
package jp.co.privonia.gnsrewardadapter;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

/**
 * UnityAdsの動画広告を取得/表示し、イベントをCALLBACK FLAMEWORKに通知する。
 *
 */
public class GNSAdapterUnityAdsRewardVideoAd extends GNSAdaptee {


    public static final String AD_NAME = "UnityAds";
    public static final String TAG = "UnityAdsAdapter";

    /**
     * Set true only by a successful load; cleared by setup, load failure, show failure and show
     * completion. canShow and getStatus both read it.
     */
    private boolean ready = false;

    private String gameId;
    private String placementId;




    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";

    /**
     * アダプターのバージョン。
     */
    public static String ADAPTER_VERSION = "6.5.2";



    /**
     * On success this starts the load for the configured placement; on failure it reports error
     * code 80001 with the SDK message.
     */
    private final IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
            loadAd();
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80001, message, mAsid));

        }
    };



    /**
     * On a successful load this marks the ad showable and passes mRewardData on; on failure it
     * clears ready and reports error code 80011.
     */
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.d(TAG, "onUnityAdsAdLoaded: " + placementId);
            // The comparison result is not used; the ad is reported as received regardless.
            GNSAdapterUnityAdsRewardVideoAd.this.placementId.equals(placementId);
            ready = true;
            adapterDidReceiveAd(GNSAdapterUnityAdsRewardVideoAd.this, mRewardData);

            Log.d(TAG, "onUnityAdsAdLoaded end");

        }

        @Override public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            ready = false;
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, message, mAsid));
        }
    };

    /**
     * Reads placementId, so this must run after setUpWorker has filled it from the options.
     */
    private void loadAd() {
        UnityAds.load(placementId, loadListener);
    }

    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e(TAG, "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            ready = false;
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 10521, message, mAsid));
        }
        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v(TAG, "onUnityAdsShowStart: " + placementId);
            // The impression is recorded as soon as playback begins, not when it completes.
            requestImp();

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);

        }
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v(TAG, "onUnityAdsShowComplete: " + placementId);

            // Only a COMPLETED view reaches the finish and reward callbacks. Every end state
            // reports the close.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                mLog.debug(TAG, "onUnityAdsFinish: placementId=" + placementId + " FinishState.COMPLETED");
                requestFinished();
                rewardUser(GNSAdapterUnityAdsRewardVideoAd.this, mRewardData);
            }
            // The close is reported for every completion state. Clearing ready afterwards means
            // another load must succeed before the next show.
            adapterDidCloseAd(GNSAdapterUnityAdsRewardVideoAd.this, mRewardData);
            ready = false;
        }
    };

    public boolean canShow() {
        return ready;
    }

    /**
     * Does nothing until a load has succeeded. The shown event is reported right after the ad is
     * handed to the SDK.
     */
    public void show() {

        if(canShow()) {
            mLog.debug(TAG, "show");
            if(placementId != null) {
                UnityAds.show(mActivity, placementId, new UnityAdsShowOptions(), showListener);
            }
            adapterDidShownAd(this, mRewardData);
        }
    }

    /**
     * The reward is delivered on the UI thread and is dropped when mActivity is null. The listener
     * is cast to GNSRewardVideoAdapteeListener, so any other listener type fails with
     * ClassCastException.
     */
    protected void rewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        if(mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ((GNSRewardVideoAdapteeListener) mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }
    }

    @Override
    protected void setUpWorker() {

        mLog.debug(TAG, "GNSAdapterUnityAdsAdapterRewardVideoAd version = 6.5.2");
        mLog.debug(TAG, "setUp " + UnityAds.getVersion());

        // The reward data is built before loading, so every later callback carries the configured
        // type and amount.
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;
        gameId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        placementId = mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);

        mLog.debug(TAG, "GameId=" + gameId);
        mLog.debug(TAG, "PlacementId=" + placementId);

        // A repeated setup reports nothing as showable until its own load succeeds.
        ready = false;

        // When the SDK is already initialized the load starts at once; otherwise the
        // initialization listener starts it. Test mode is passed as false.
        if(!UnityAds.isInitialized()) {
            UnityAds.initialize(mActivity.getApplicationContext(), gameId, false, initializationListener);
        } else {
            loadAd();
        }
        saveAdapterVersion(ADAPTER_VERSION);
    }

    public String getAdnetworkName() {
        return AD_NAME;
    }

    /**
     * Availability is decided only by whether the Unity Ads class can be found at run time.
     */
    public boolean isEnable() {

        try {
            Class.forName("com.unity3d.ads.UnityAds");
            return true;
        } catch (ClassNotFoundException e) {
            // 未接続の場合、ClassNotFoundExceptionが発生します。
            mLog.debug_e(TAG, "ClassNotFoundException " + AD_NAME);
            mLog.debug_e(TAG, e.getMessage());
            return false;
        }
    }

    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    /**
     * Sets EXISTS only while ready; otherwise it returns whatever mStatus already holds, because
     * this method never lowers it.
     */
    public GNSAdapteeStatus getStatus() {
        if(canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }
        return mStatus;
    }


}
