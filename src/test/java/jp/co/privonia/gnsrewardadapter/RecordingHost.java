package jp.co.privonia.gnsrewardadapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

/** Does the host's part for a test: sets an adapter up as the host does and records what it hears. */
class RecordingHost implements GNSAdaptee.GNSRewardVideoAdapteeListener {

    static final String TYPE = "coin";
    static final double AMOUNT = 5;

    final List<String> events = new ArrayList<>();
    final List<GNSVideoRewardException> failures = new ArrayList<>();
    private final Activity activity;

    RecordingHost() {
        // The host app's label, which Robolectric's default app lacks.
        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "Test Host";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's setup call, and what it brings about on the main looper. */
    void setUp(GNSAdaptee adapter, String linkId, String mediaId) {
        startSetUp(adapter, linkId, mediaId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's setup call alone: nothing that it posts has run yet. */
    void startSetUp(GNSAdaptee adapter, String linkId, String mediaId) {
        events.clear();
        failures.clear();
        Bundle options = new Bundle();
        options.putString("external_link_id", linkId);
        options.putString("external_link_media_id", mediaId);
        adapter.setUp(activity, options, TYPE, AMOUNT, "asid-1", this);
    }

    void show(GNSAdaptee adapter) {
        events.clear();
        adapter.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's own server calls that the adapters made, in order. */
    static List<String> serverCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GNSAdaptee")) {
            if (item.msg.startsWith("request")) {
                calls.add(item.msg.split(" ")[0]);
            }
        }
        return calls;
    }

    @Override
    public void adapterDidReceiveAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        events.add("received");
    }

    @Override
    public void didFailToLoadAdwithError(GNSVideoRewardException error) {
        events.add("failed " + error.getCode());
        failures.add(error);
    }

    @Override
    public void adapterDidShownAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        events.add("shown");
    }

    @Override
    public void adapterDidCloseAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        events.add("closed");
    }

    @Override
    public void didRewardUserWithReward(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
        events.add("reward " + rewardData.type + " " + rewardData.amount);
    }
}
