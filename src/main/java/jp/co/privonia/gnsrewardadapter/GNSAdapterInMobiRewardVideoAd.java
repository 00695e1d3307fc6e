/*
 * Connects InMobi's interstitial ad to the reward-video adaptee framework. setUpWorker reads a
 * site id and a numeric placement id from the options and starts the SDK. Only after a successful
 * init does it create and load an interstitial wired to the shared adEventListener. That listener
 * sets adReady, which canShow, show and getStatus read, and forwards load, display, dismiss and
 * reward events to the base-class callbacks.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Map;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

import org.json.JSONObject;

public class GNSAdapterInMobiRewardVideoAd extends GNSAdaptee {
    static public final String AD_NAME = "InMobi";
    static final public String TAG = "InMobi";

    private String siteId;
    private long placementId;
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";
    private InMobiInterstitial interstitialAd;

    public static String ADAPTER_VERSION = "6.5.1";
    /**
     * Written only by adEventListener callbacks and by setUpWorker; this is the single readiness
     * flag that canShow reports.
     */
    private boolean adReady = false;

    @Override
    protected void setUpWorker() {
        mLog.debug(TAG, "GNSAdapterInMobiRewardVideoAd version = 6.5.1");

        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        siteId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        // For example, "12345" becomes 12345L. Null or "abc" throws, reports error 89001 and
        // returns before SDK init, so no ad is created and the version is not saved.
        try {
            placementId = Long.parseLong(mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME));
        } catch (Exception e) {
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 89001, "external_link_media_id must be number format", mAsid));
            return;
        }

        mLog.debug(TAG, "mSiteId=" + siteId);
        mLog.debug(TAG, "PlacementId=" + placementId);
        // Reset before reinitialising so that an ad loaded earlier is not reported as showable
        // while a new one loads.
        adReady = false;
        InMobiSdk.init(mActivity, siteId, new JSONObject(), new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                // On an init error the method reports code 80001 and skips creating an
                // interstitial, so interstitialAd keeps whatever value it had.
                if (null != error) {
                    Log.e(TAG, AD_NAME + " Init failed -" + error.getMessage());
                    didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80001, error.getLocalizedMessage(), mAsid));
                } else {
                    Log.d(TAG, AD_NAME + " Init Successful");
                    // The load result arrives asynchronously through adEventListener, not as a
                    // return value.
                    interstitialAd = new InMobiInterstitial(mActivity, placementId, adEventListener);
                    interstitialAd.load();
                }
            }
        });
        // Runs right after init is requested, before its callback fires, so it is saved even if
        // init later fails.
        saveAdapterVersion(ADAPTER_VERSION);
    }

    // Available only when the InMobi SDK is on the classpath
    @Override
    public boolean isEnable() {
        boolean isEnable = false;
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            isEnable = true;
        } catch (ClassNotFoundException e) {
            mLog.debug_e(TAG, "ClassNotFoundException InMobi");
            mLog.debug_e(TAG, e.getMessage());
        }
        return isEnable;
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean canShow() {
        return adReady;
    }

    @Override
    public void show() {
        mLog.debug(TAG, "show");

        // Without this guard, show could reach a null interstitialAd, because adReady only turns
        // true in onAdLoadSucceeded.
        if (canShow()) {
            interstitialAd.show();
        }
    }

    /**
     * Posts the reward callback to the UI thread. When mActivity is null, the reward is dropped
     * without notice.
     */
    protected void rewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((GNSRewardVideoAdapteeListener) mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }
    }

    @Override
    public GNSAdapteeStatus getStatus() {

        // This only upgrades the status to EXISTS. When no ad is ready, mStatus is returned
        // unchanged.
        if (canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }
        return mStatus;
    }

    /**
     * Shared by every interstitial this adapter creates. adReady turns true on load success and
     * false on load failure or dismissal.
     */
    private final InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial interstitialAd, @NonNull AdMetaInfo info) {
            adReady = true;
            adapterDidReceiveAd(GNSAdapterInMobiRewardVideoAd.this, mRewardData);
        }

        public void onAdLoadFailed(@NonNull InMobiInterstitial interstitialObject, InMobiAdRequestStatus requestStatus) {
            adReady = false;
            // A load failure uses the same code, 89001, as an unparsable placement id, with
            // InMobi's message as the text.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 89001, requestStatus.getMessage(), mAsid));
        }

        public void onAdDisplayed(@NonNull InMobiInterstitial interstitialObject, @NonNull AdMetaInfo info) {
            adapterDidShownAd(GNSAdapterInMobiRewardVideoAd.this, mRewardData);
            // The impression is requested only after the base class has been told the ad was
            // shown.
            requestImp();
        }

        public void onAdDismissed(@NonNull InMobiInterstitial interstitialObject) {
            adReady = false;
            adapterDidCloseAd(GNSAdapterInMobiRewardVideoAd.this, mRewardData);
        }

        public void onRewardsUnlocked(@NonNull InMobiInterstitial interstitialObject, Map<Object, Object> rewards) {
            // The rewards map from InMobi is ignored. The user receives the type and amount
            // configured in setUpWorker, and then the request is marked finished.
            rewardUser(GNSAdapterInMobiRewardVideoAd.this, mRewardData);
            requestFinished();
        }
    };
}
