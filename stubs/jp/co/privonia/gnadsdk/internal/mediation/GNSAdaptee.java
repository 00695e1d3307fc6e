/*
 * Stand-in for the mediation host SDK's adapter base class. The host SDK is its maker's and is not
 * served, so this holds only the members that the adapters use, and the one setup call that the
 * host makes. What the adapters report goes to the host's listener; the host's own server calls
 * (the impression, the finished request, the adapter version) are only logged.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import android.app.Activity;
import android.os.Bundle;

import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;
import jp.co.privonia.gnadsdk.util.GNSLogger;

public abstract class GNSAdaptee {

    static final String TAG = "GNSAdaptee";

    public enum GNSAdapteeStatus {
        EXISTS
    }

    /** What the host hears from an adapter. */
    public interface GNSAdapteeListener {
        void adapterDidReceiveAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData);

        void didFailToLoadAdwithError(GNSVideoRewardException error);

        void adapterDidShownAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData);

        void adapterDidCloseAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData);
    }

    /** The listener of a rewarded-video host, which also hears the reward. */
    public interface GNSRewardVideoAdapteeListener extends GNSAdapteeListener {
        void didRewardUserWithReward(GNSAdaptee adaptee, GNSVideoRewardData rewardData);
    }

    protected Activity mActivity;
    protected Bundle mOptions;
    protected String mType;
    protected double mAmount;
    protected String mAsid;
    protected GNSAdapteeStatus mStatus;
    protected GNSVideoRewardData mRewardData;
    protected final GNSLogger mLog = new GNSLogger();
    public GNSAdapteeListener mAdapteeListener;

    /** The host's call: hands the adapter what it works with, then lets it load. */
    public void setUp(Activity activity, Bundle options, String type, double amount, String asid,
                      GNSAdapteeListener listener) {
        mActivity = activity;
        mOptions = options;
        mType = type;
        mAmount = amount;
        mAsid = asid;
        mAdapteeListener = listener;
        setUpWorker();
    }

    protected abstract void setUpWorker();

    public abstract boolean isEnable();

    public abstract String getAdnetworkName();

    public abstract boolean canShow();

    public abstract void show();

    public abstract GNSAdapteeStatus getStatus();

    public abstract GNSVideoRewardData getVideoRewardData();

    protected void adapterDidReceiveAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        mAdapteeListener.adapterDidReceiveAd(adaptee, rewardData);
    }

    protected void didFailToLoadAdwithError(GNSVideoRewardException error) {
        mAdapteeListener.didFailToLoadAdwithError(error);
    }

    protected void adapterDidShownAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        mAdapteeListener.adapterDidShownAd(adaptee, rewardData);
    }

    protected void adapterDidCloseAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        mAdapteeListener.adapterDidCloseAd(adaptee, rewardData);
    }

    protected void grantReward(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        ((GNSRewardVideoAdapteeListener) mAdapteeListener).didRewardUserWithReward(adaptee, rewardData);
    }

    protected void requestImp() {
        mLog.debug(TAG, "requestImp " + getAdnetworkName() + " asid=" + mAsid);
    }

    protected void requestFinished() {
        mLog.debug(TAG, "requestFinished " + getAdnetworkName() + " asid=" + mAsid);
    }

    protected void saveAdapterVersion(String version) {
        mLog.debug(TAG, "saveAdapterVersion " + getAdnetworkName() + " " + version);
    }

    public void resume(Activity activity) {
        mActivity = activity;
    }

    public void pause() {
    }

    public void destroy() {
    }
}
