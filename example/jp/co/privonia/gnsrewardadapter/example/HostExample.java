/*
 * Runs one adapter as the mediation host would, through JUnit and Robolectric, and prints every
 * callback it makes. main joins its arguments into a system property, and the test method reads
 * them back, because the runner builds the test class itself and gives it no arguments. Each round
 * calls setUp and drains the main looper so that posted callbacks run. Only a round whose
 * PrintingListener saw a received ad goes on to call show. The received field is the one piece of
 * state shared between the rounds and the listener.
 */
package jp.co.privonia.gnsrewardadapter.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

/**
 * Does the mediation host's part for one adapter, inside Robolectric: loads it, sets it up with the
 * options given, shows the ad it receives and prints all it hears, round after round.
 * Arguments: the adapter's class name, then key=value options: external_link_id,
 * external_link_media_id, type, amount, asid and rounds. An option left out is not set.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static final String ARGS = "example.args";

    public static void main(String[] args) {
        // Newline is the separator, so an argument that holds a newline is split into two when it
        // is read back.
        System.setProperty(ARGS, String.join("\n", args));
        // The Robolectric environment lives in a runner, so the example runs as one.
        Result result = new JUnitCore().run(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the run passed; an exception thrown by the adapter or by
        // option parsing gives 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Set by PrintingListener and reset before each round, so a show is tried only after a load in
     * that same round.
     */
    private boolean received;

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty(ARGS).trim().split("\n");
        Map<String, String> options = new HashMap<>();
        // Starts at 1 because args[0] is the adapter's class name, not an option.
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            if (equals < 0) {
                throw new IllegalArgumentException("not key=value: " + args[i]);
            }
            // The split is at the first '=', so a value may hold '=': "a=b=c" gives key "a" and
            // value "b=c". A repeated key keeps its last value.
            options.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        // Sends android.util.Log output, the adapter's included, to standard output.
        ShadowLog.stream = System.out;
        // The host app's label, which Robolectric's default app lacks.
        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "GNS Example Host";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The name is relative to the package: for example "GNSAdapterTapjoyRewardVideoAd". The
        // class needs a no-argument constructor.
        GNSAdaptee adapter = (GNSAdaptee) Class.forName("jp.co.privonia.gnsrewardadapter." + args[0])
                .getDeclaredConstructor().newInstance();
        System.out.println("isEnable: " + adapter.isEnable());

        Bundle bundle = new Bundle();
        // Only these two options go into the bundle. An option that is left out is not put in,
        // instead of being put in as null.
        for (String key : new String[]{"external_link_id", "external_link_media_id"}) {
            if (options.containsKey(key)) {
                bundle.putString(key, options.get(key));
            }
        }
        String type = options.getOrDefault("type", "coin");
        // Defaults are type "coin", amount 1, asid "example-asid" and one round. A non-numeric
        // amount or rounds value throws NumberFormatException, and a rounds value of 0 or less
        // runs no round.
        double amount = Double.parseDouble(options.getOrDefault("amount", "1"));
        String asid = options.getOrDefault("asid", "example-asid");
        int rounds = Integer.parseInt(options.getOrDefault("rounds", "1"));

        for (int round = 1; round <= rounds; round++) {
            System.out.println("round " + round + ": setUp");
            received = false;
            adapter.setUp(activity, bundle, type, amount, asid, new PrintingListener());
            // Runs everything posted to the main looper. Without this, callbacks posted by setUp
            // would not have run yet and received would still be false.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("getStatus: " + adapter.getStatus() + ", canShow: " + adapter.canShow());
            if (received) {
                System.out.println("round " + round + ": show");
                adapter.show();
                // Drains the show callbacks so their output comes before the next round's setUp.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * An inner class rather than a static one, so it can set the outer received field.
     */
    private class PrintingListener implements GNSAdaptee.GNSRewardVideoAdapteeListener {
        @Override
        public void adapterDidReceiveAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
            received = true;
            System.out.println("received: " + adaptee.getAdnetworkName());
        }

        @Override
        public void didFailToLoadAdwithError(GNSVideoRewardException error) {
            System.out.println("failed: " + error.getAdnetworkName() + " code=" + error.getCode()
                    + " message=" + error.getMessage() + " asid=" + error.getAsid());
        }

        @Override
        public void adapterDidShownAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
            System.out.println("shown: " + adaptee.getAdnetworkName());
        }

        @Override
        public void adapterDidCloseAd(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
            System.out.println("closed: " + adaptee.getAdnetworkName());
        }

        @Override
        public void didRewardUserWithReward(GNSAdaptee adaptee, GNSVideoRewardData rewardData) {
            System.out.println("reward: " + rewardData.adnetworkName + " type=" + rewardData.type
                    + " amount=" + rewardData.amount);
        }
    }
}
