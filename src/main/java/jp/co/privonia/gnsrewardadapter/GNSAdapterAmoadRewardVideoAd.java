/*
 * Connects the AMoAd interstitial video SDK to the reward-video mediation layer. setUpWorker
 * builds the reward data, reads the slot id from mOptions, sets this object as the listener on the
 * SDK instance and starts a load. The SDK callbacks then become base-class notifications: a load
 * result becomes received or failed, start becomes shown plus an impression request, completion
 * becomes a reward plus finish, and dismissal becomes close. canShow, show and getStatus read the
 * SDK instance's loaded flag, so setUpWorker must run before them or interstitialVideo is still
 * null.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;

import com.amoad.AMoAdInterstitialVideo;
import com.amoad.AdResult;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterAmoadRewardVideoAd extends GNSAdaptee implements AMoAdInterstitialVideo.Listener{

    private String externalLinkId;

    public static String EXTERNAL_LINK_ID_COLUMN_NAME			= "external_link_id";
    public static String EXTERNAL_LINK_MEDIA_ID_COLUMN_NAME		= "external_link_media_id";

    public static String ADAPTER_VERSION = "6.5.0";
    public static final String AD_NAME = "Amoad";
    public static final String TAG = AD_NAME;

    AMoAdInterstitialVideo interstitialVideo;

    protected void setUpWorker() {

        mLog.debug(TAG,"GNSAdapterAmoadRewardVideoAd version = 6.5.0");
        mLog.debug(TAG,"setUp AMoAd version: " + "5.2.1");

        // One reward-data object is built here and passed with every later notification, so
        // changes to type or amount after setup reach all listeners.
        mRewardData  = new GNSVideoRewardData(TAG);

        mRewardData.type = mType;
        mRewardData.amount = mAmount;

        externalLinkId = mOptions.getString(EXTERNAL_LINK_ID_COLUMN_NAME);

        mLog.debug(TAG, "Amoad request sId=" + externalLinkId);

        // The instance comes from the SDK's sharedInstance for this activity and slot id, so the
        // listener set below replaces any listener set earlier on that same instance.
        interstitialVideo = AMoAdInterstitialVideo.sharedInstance(mActivity, externalLinkId, "");
        interstitialVideo.setCancellable(false);
        interstitialVideo.setListener(this);

        // Dismiss is called before load, so a new load always starts after a close request on the
        // shared instance.
        interstitialVideo.dismiss(mActivity);
        interstitialVideo.load(mActivity);

        // 広告のバージョンセット
        saveAdapterVersion(ADAPTER_VERSION);
    }

    @Override
    public void onLoad(AMoAdInterstitialVideo amoadInterstitialVideo, AdResult adResult) {

        mLog.debug(TAG, "onLoad: adResult" + adResult);

        // Success reports the ad as received; Empty fails with code 80011; any other result falls
        // through to code 80001.
        if (adResult == AdResult.Success) {
            adapterDidReceiveAd(this, mRewardData);
            return;
        }
        if (adResult == AdResult.Empty) {
            didFailToLoadAdwithError(new GNSVideoRewardException(TAG, 80011, null, mAsid));
            return;
        }

        // Errorの場合もここに来る
        didFailToLoadAdwithError(new GNSVideoRewardException(TAG, 80001, null, mAsid));
    }

    @Override
    public void onStart(AMoAdInterstitialVideo amoadInterstitialVideo) {

        mLog.debug(TAG, "onStart");

        adapterDidShownAd(this, mRewardData);
        // imp送信
        requestImp();
    }

    @Override
    public void onComplete(AMoAdInterstitialVideo amoadInterstitialVideo) {

        mLog.debug(TAG, "onComplete");

        didRewardUser(this,mRewardData);

        // 報酬付与
        requestFinished();
    }

    @Override
    public void onFailed(AMoAdInterstitialVideo amoadInterstitialVideo) {

        mLog.e(TAG, "onFailed");

        // An SDK failure is reported through the load-failure path with code 80001, the same code
        // used for a load result that is neither Success nor Empty.
        didFailToLoadAdwithError(new GNSVideoRewardException(TAG, 80001, null,mAsid));
    }

    @Override
    public void onShown(AMoAdInterstitialVideo amoadInterstitialVideo) {
        mLog.debug(TAG, "onShown");
    }

    @Override
    public void onDismissed(AMoAdInterstitialVideo amoadInterstitialVideo) {

        mLog.debug(TAG, "onDismissed");

        // 閉じるイベント発行
        adapterDidCloseAd(this,mRewardData);
    }

    @Override
    public void onClick(AMoAdInterstitialVideo amoadInterstitialVideo) {
        mLog.debug(TAG, "onClick");
    }

    /**
     * 再生可能か判断
     *
     * @return 広告がロード済みならtrue
     */
    @Override
    public boolean canShow() {

        boolean isReady = interstitialVideo.isLoaded();

        mLog.debug(TAG, "canShow isReady=" + isReady);

        return isReady;
    }

    /**
     * 動画広告再生
     */
    @Override
    public void show() {

        mLog.debug(TAG,"show");

        // 動画再生
        if (canShow()) {
            // If the ad isn't loaded yet, nothing is played and no callback follows, so callers
            // should check canShow first.
            interstitialVideo.show(mActivity);
        }
    }

    /**
     * 動画広告制御データ取得
     *
     * @return 動画広告取得データ
     */
    @Override
    public GNSVideoRewardData getVideoRewardData() {
        return mRewardData;
    }

    /**
     * 動画広告ステータス取得<br>
     * 動画広告審査ステータスを返却する
     *
     * @return 動画広告ステータス
     */
    @Override
    public GNSAdapteeStatus getStatus() {

        // The status is only ever raised to EXISTS here; when nothing is loaded, the value already
        // in mStatus is returned unchanged.
        if(canShow())
            mStatus = GNSAdapteeStatus.EXISTS;

        return mStatus;
    }

    /**
     * SDKのクラスが利用可能な場合のみtrue。
     * @return true:利用可能 false:利用不可
     */
    @Override
    public boolean isEnable() {

        boolean isAvailable = true;
        //SDKクラスの存在判定
        try {
            // The SDK counts as available when its class can be loaded by name; a
            // ClassNotFoundException is logged and gives false.
            Class AMoAdInterstitialVideoClass = Class.forName("com.amoad.AMoAdInterstitialVideo");
            if (AMoAdInterstitialVideoClass != null) {	//SDKクラスを読み込めた場合
            } else {
                isAvailable = false;
            }
        } catch (ClassNotFoundException e) {
            mLog.debug_e(TAG, "ClassNotFoundException Amoad");
            mLog.debug_e(TAG, e.getMessage());
            return false;
        }

        if (!isAvailable) {
            mLog.w(TAG, "sdk not enable.");
        }
        return isAvailable;
    }

    /**
     * 広告ネットワークの名前を取得する(リワード動画共通)
     *
     * @return 広告ネットワークの名前
     */
    @Override
    public String getAdnetworkName() {
        return AD_NAME;
    }

    /**
     * The reward is posted to the UI thread through mActivity; when mActivity is null the reward
     * is silently not delivered, and mAdapteeListener must be a GNSRewardVideoAdapteeListener or
     * the cast fails.
     */
    protected void didRewardUser(final GNSAdaptee adaptee, final GNSVideoRewardData rewardData) {

        if (mActivity != null) {

            // メインスレッドで報酬付与を通知する
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ((GNSRewardVideoAdapteeListener)mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
                }
            });
        }
    }
}
