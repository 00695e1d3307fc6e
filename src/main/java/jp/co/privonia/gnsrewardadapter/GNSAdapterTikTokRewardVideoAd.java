/*
 * Adapts the TikTok (bytedance open ad SDK) reward video to the GNS mediation adaptee contract.
 * setUpWorker reads the app id and zone id from mOptions, initializes the SDK with the app id,
 * then loads one reward video for the zone id. Listener callbacks set adLoaded, hold the loaded ad
 * and forward load, show, close, completion and error events to the base class notifications. show
 * plays the held ad once and clears that state, so another load is needed before canShow is true
 * again.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterTikTokRewardVideoAd extends GNSAdaptee {

    public static final String AD_NAME = "TikTok";

    public static final String TAG = AD_NAME;
    public static String EXTERNAL_LINK_ID_COLUMN_NAME = "external_link_id";  // 追加情報として必要なAppIDが格納されているカラム名
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME = "external_link_media_id"; // 追加情報として必要なZoneIDが格納されているカラム名
    public static String ADAPTER_VERSION = "6.5.1"; // AdapterのVersion

    private String appId;  // TikTokのappId
    private String zoneId; // TikTokのzone id

    /**
     * Set only in onRewardVideoAdLoad and cleared by show; it can be null while adLoaded is true,
     * which is why show checks both.
     */
    TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;
    /**
     * Read and written from SDK listener callbacks and from show; canShow and getStatus report it
     * directly.
     */
    boolean adLoaded = false;

    // リワードリクエスト
    private void loadRewardVideo(final String codeId, int orientation) {
        //load ad

        adNative = TTAdSdk.getAdManager().createAdNative(
            mActivity
        );


        // The reward amount is narrowed to int by the cast, and orientation comes from the caller
        // (setUpWorker passes 1).
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardAmount(
                (int)mRewardData.amount
            ) //奖励的数量
            .setUserID("sample_user")//用户id
            .setOrientation(orientation)
            .build();


        // Success is reported from either onRewardVideoCached or onRewardVideoAdLoad, and each one
        // calls adapterDidReceiveAd and sets adLoaded.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                adLoaded = false;
                mLog.debug(AD_NAME, "onError: code=" + code + ", message=" + message);
                // Load failures are reported with code 80011, which keeps them apart from playback
                // errors (80021).
                didFailToLoadAdwithError(new GNSVideoRewardException(AD_NAME, 80011, message, mAsid));
            }
            @Override
            public void onRewardVideoCached() {
                // 広告準備完了通知
                adapterDidReceiveAd(GNSAdapterTikTokRewardVideoAd.this, GNSAdapterTikTokRewardVideoAd.this.mRewardData);

                // This path does not store an ad object, so show still returns early until
                // onRewardVideoAdLoad has set rewardVideoAd.
                adLoaded = true;
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mLog.debug(AD_NAME, "onRewardVideoAdLoad");

                // 広告準備完了通知
                adapterDidReceiveAd(GNSAdapterTikTokRewardVideoAd.this, GNSAdapterTikTokRewardVideoAd.this.mRewardData);

                adLoaded = true;

                // 広告を保持
                rewardVideoAd = ad;

                // The interaction listener is attached per loaded ad, so each new load wires its
                // own show, close and reward callbacks.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        mLog.debug(AD_NAME, "onAdShow");

                        // インプレッション通知
                        requestImp();

                        // 広告表示通知
                        adapterDidShownAd(GNSAdapterTikTokRewardVideoAd.this, GNSAdapterTikTokRewardVideoAd.this.mRewardData);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        mLog.debug(AD_NAME, "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        mLog.debug(AD_NAME, "onAdClose");

                        adapterDidCloseAd(GNSAdapterTikTokRewardVideoAd.this, GNSAdapterTikTokRewardVideoAd.this.mRewardData);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        mLog.debug(AD_NAME, "onVideoComplete");

                        // 動画完了通知
                        requestFinished();

                        // リワード処理
                        rewardUser(GNSAdapterTikTokRewardVideoAd.this, GNSAdapterTikTokRewardVideoAd.this.mRewardData);
                    }

                    @Override
                    public void onVideoError() {
                        mLog.debug(AD_NAME, "onVideoError");

                        // A playback error goes through the same failure path as a load error, but
                        // with code 80021.
                        GNSAdapterTikTokRewardVideoAd.this.didFailToLoadAdwithError(
                            new GNSVideoRewardException(
                                AD_NAME,
                                80021,
                                "TikTok: onVideoError",
                                mAsid
                            ));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        mLog.debug(AD_NAME, "onRewardVerify verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                    }
                });
            }
        });

    }

    // AppName検索
    private static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel is
        // used instead of a string lookup.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    @Override
    public boolean canShow() {
        mLog.debug(AD_NAME, "canShow: " + adLoaded);
        return adLoaded;
    }

    @Override
    public void show() {

        mLog.debug(AD_NAME, "show");

        // Both guards are needed: adLoaded can be true from the cached callback before the ad
        // object exists.
        if (!canShow()) {
            return;
        }

        if (rewardVideoAd == null) {
            return;
        }

        rewardVideoAd.showRewardVideoAd(mActivity);

        // The ad object is dropped after one show, so canShow is false until a new load.
        rewardVideoAd = null;
        // Because adLoaded is cleared right after the show call, canShow and getStatus stop
        // reporting a ready ad at once.
        adLoaded = false;
    }

    @Override
    protected void setUpWorker() {
        mLog.debug(AD_NAME, "GNSAdapterTikTokRewardVideoAd version = 6.5.1");
        mLog.debug(AD_NAME, "setUp TikTok version = " + TTAdSdk.getAdManager().getSDKVersion());

        // The reward data must be built before loadRewardVideo, since the AdSlot reads
        // mRewardData.amount.
        mRewardData = new GNSVideoRewardData(AD_NAME);
        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        // 追加情報を取得
        appId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);
        zoneId = mOptions.getString(EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME);

        mLog.debug(AD_NAME, "AppId=" + appId);
        mLog.debug(AD_NAME, "ZoneId=" + zoneId);

        // The SDK is initialized before loadRewardVideo runs, because loadRewardVideo gets its ad
        // loader from TTAdSdk.getAdManager().
        TTAdSdk.init(
            mActivity,
            new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(getAppName(mActivity))
                .titleBarTheme(1)
                .build()
        );

        // 動画リクエスト
        loadRewardVideo(zoneId, 1);

        // The adapter version is saved after the load request is issued, not after the ad arrives.
        saveAdapterVersion(ADAPTER_VERSION);
    }

    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    @Override
    public void resume(Activity activity) {
        mLog.debug(AD_NAME, "resume");
    }

    @Override
    public void pause() {
        mLog.debug(AD_NAME, "pause");
    }

    @Override
    public void destroy() {
        mLog.debug(AD_NAME, "destroy");
    }


    @Override
    public boolean isEnable() {
        try {
            // Network SDK 有効判定
            boolean isEnable = true;

            // The adapter counts as enabled when the SDK entry class can be loaded; a
            // ClassNotFoundException is logged and yields false.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");

            if(!isEnable) {
                mLog.w(AD_NAME, "sdk not enable.");
            }

            return isEnable;

        } catch (ClassNotFoundException ex) {

            mLog.debug_e(AD_NAME, "ClassNotFoundException TikTok");
            mLog.debug_e(AD_NAME, ex.getMessage());
        }

        return false;
    }

    @Override
    public GNSVideoRewardData getVideoRewardData() {
        // Rewardデータを返却
        return mRewardData;
    }

    @Override
    public GNSAdapteeStatus getStatus() {
        // Status返却
        if(canShow()) {
            // EXISTS is set only while an ad is ready; otherwise whatever value mStatus already
            // holds is returned unchanged.
            mStatus = GNSAdapteeStatus.EXISTS;
        }

        return mStatus;
    }

    protected void rewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {
        if(mActivity != null) {
            // The reward callback is posted to the UI thread. If mActivity is null, no reward is
            // delivered.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ((GNSRewardVideoAdapteeListener)mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }
    }
}
