/*
 * Adapts the Tapjoy SDK to the mediation framework's reward video adaptee. setUpWorker builds the
 * reward data, reads the placement id and SDK key from mOptions, and connects Tapjoy if it is not
 * already connected; either path then reaches loadPlacement, which creates the placement and
 * requests content. Callbacks on the shared placementListener turn Tapjoy events into the base
 * class's load, failure, shown, close and reward notifications. canShow, show and getStatus read
 * the placement field, which exists only after setup has reached loadPlacement.
 */
package jp.co.privonia.gnsrewardadapter;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEntryPoint;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterTapjoyRewardVideoAd extends GNSAdaptee {

    public static final String AD_NAME = "Tapjoy";
    private String placementId;
    private String sdkKey;

    /**
     * Stays null until loadPlacement runs, which is why canShow checks for null before asking
     * about content.
     */
    private TJPlacement placement = null;

    public static final String TAG = "Tapjoy";

    // Adapter version.
    public static String ADAPTER_VERSION = "6.5.2";

    // External link id.
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";
    // External link media id.
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id";

    /**
     * Passed to Tapjoy.connect; setUpWorker adds only the logging option.
     */
    Hashtable<String, Object> connectOptions = new Hashtable<String, Object>();

    /**
     * A single listener is handed to every placement that loadPlacement creates, and each callback
     * reports back through the base class using mRewardData and mAsid.
     */
    private final TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            // A successful request with no content counts as a load failure, code 80011; when
            // content exists, success is reported later from onContentReady.
            if (!tjPlacement.isContentAvailable()) {
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, null, mAsid));
            }
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            // Tapjoy's error message is carried into the exception, with code 89001.
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 89001, tjError.message, mAsid));
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            // Checks the placement field rather than the callback argument before reporting the ad
            // as received.
            if (placement.isContentReady()) {
                mLog.debug(AD_NAME, "There is some content for this placement");
                adapterDidReceiveAd(GNSAdapterTapjoyRewardVideoAd.this, mRewardData);
            } else {
                mLog.debug(AD_NAME, "There is no content for this placement");
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, null, mAsid));
            }

        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
            // The impression is recorded before listeners hear that the ad was shown.
            requestImp();
            adapterDidShownAd(GNSAdapterTapjoyRewardVideoAd.this, mRewardData);
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
            mLog.debug(AD_NAME, "onContentDismiss");
            adapterDidCloseAd(GNSAdapterTapjoyRewardVideoAd.this, mRewardData);

        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String productId) {
            // Purchase requests are completed at once with no other action.
            actionRequest.completed();
        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest request, String rewardId, int quantity) {
            // The reward passed on is the configured mRewardData built from mType and mAmount;
            // rewardId and quantity are not used.
            grantReward(GNSAdapterTapjoyRewardVideoAd.this, mRewardData);
            requestFinished();
        }

        @Override
        public void onClick(TJPlacement tjPlacement) {

        }
    };


    @Override
    protected void setUpWorker() {

        mLog.debug(AD_NAME, "GNSAdapterTapjoyRewardVideoAd version = 6.5.2");
        mLog.debug(AD_NAME, "setUp Tapjoy version = " + Tapjoy.getVersion());

        // Built here so that every later callback can hand out the same reward data object.
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        placementId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        sdkKey = mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);

        mLog.debug(AD_NAME, "PlacementId=" + placementId);
        mLog.debug(AD_NAME, "SDKKey=" + sdkKey);

        //バージョンを保存しておく
        saveAdapterVersion(ADAPTER_VERSION);

        connectOptions.put("TJC_OPTION_ENABLE_LOGGING", "true");

        // Tapjoy connects at most once per process here; when it is already connected, content is
        // requested straight away.
        if (!Tapjoy.isConnected()) {

            Tapjoy.connect(mActivity.getApplicationContext(),
                    sdkKey,
                    connectOptions,
                    new TJConnectListener() {

                        @Override
                        public void onConnectSuccess() {
                            // The activity is set before loadPlacement, so the placement can later
                            // show content on it.
                            Tapjoy.setActivity(mActivity);
                            loadPlacement();
                        }

                        @Override
                        public void onConnectFailure(int code, String message) {
                            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80001, message, mAsid));
                        }

                    });

        } else {
            loadPlacement();
        }

    }

    /**
     * Each call creates a new placement and replaces the previous one in the field.
     */
    private void loadPlacement() {
        placement = Tapjoy.getPlacement(placementId, placementListener);
        placement.setEntryPoint(TJEntryPoint.ENTRY_POINT_OTHER);

        // Requesting content needs a connected SDK; otherwise the load fails with code 80011 and
        // no request is made.
        if (Tapjoy.isConnected()) {
            placement.requestContent();
        } else {
            didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, "Tapjoy SDK must finish connecting before requesting content.", mAsid));
        }

    }

    @Override
    public boolean isEnable() {
        boolean enable = true;

        try {
            // Reflection reports the adapter as disabled when the Tapjoy SDK classes are not on
            // the classpath.
            Class.forName("com.tapjoy.Tapjoy");
        } catch (ClassNotFoundException e) {
            mLog.debug_e(TAG, "ClassNotFoundException Tapjoy");
            enable = false;
            mLog.debug_e(TAG, e.getMessage());
        }
        return enable;
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public boolean canShow() {

        // Stays false until setup has created the placement and Tapjoy reports content ready.
        if (placement != null && placement.isContentReady()) {
            return true;
        }
        return false;

    }

    @Override
    public void show() {
        mLog.debug(TAG, "show video");
        // Does nothing when content is not ready, so callers should check canShow first.
        if (placement.isContentReady()) {
            placement.showContent();
        }
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    @Override
    protected void grantReward(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        // The reward is delivered on the UI thread, and it is dropped when there is no activity.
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
    public GNSAdapteeStatus getStatus() {
        // Can only raise the status to EXISTS; when content is not ready, whatever mStatus already
        // held is returned.
        if (canShow()) {
            mStatus = GNSAdapteeStatus.EXISTS;
        }
        return mStatus;
    }
}
