/*
 * Each test drives one adapter through a RecordingHost and checks its exact event list. setUp and
 * show both clear that list first, so every assertion sees only the latest call. assertFailsWith
 * expects exactly one "failed <code>" event and nothing else. Within a test the steps must stay in
 * order: a failed init comes first, then calls whose init succeeds but whose load fails.
 */
package jp.co.privonia.gnsrewardadapter;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;

/**
 * The error paths and rules that the adapters' jobs rest on. The SDKs keep their init and connect
 * state in statics, so each sequence that needs a first failed init runs in one test, and this
 * class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterFailuresTest {

    private final RecordingHost host = new RecordingHost();

    /** After a failed load, show() reaches nothing. */
    private void assertShowReportsNothing(GNSAdaptee adapter) {
        host.show(adapter);
        // show clears the events and then idles the looper, so an empty list means no callback
        // came at all.
        assertEquals(emptyList(), host.events);
    }

    private void assertFailsWith(int code, GNSAdaptee adapter, String linkId, String mediaId) {
        host.setUp(adapter, linkId, mediaId);
        assertEquals(singletonList("failed " + code), host.events);
    }

    @Test
    public void amoadTellsNoFillFromFailure() {
        GNSAdaptee adapter = new GNSAdapterAmoadRewardVideoAd();
        // An empty link id and a null link id are reported with different codes, 80011 and 80001.
        assertFailsWith(80011, adapter, "", null);
        assertFailsWith(80001, adapter, null, null);
        assertShowReportsNothing(adapter);
    }

    @Test
    public void googleLoadFailuresCarryTheSdkMessage() {
        for (GNSAdaptee adapter : Arrays.asList(new GNSAdapterGoogleAdxRewardVideoAd(), new GNSAdapterGoogleAdxRewardVideo())) {
            assertFailsWith(80011, adapter, "", null);
            // setUp clears failures, so index 0 is this setUp's failure.
            String message = host.failures.get(0).getMessage();
            assertTrue(message, message != null && !message.isEmpty());
            assertShowReportsNothing(adapter);
        }
    }

    @Test
    public void pangleInitThenLoadFailures() {
        GNSAdaptee adapter = new GNSAdapterPangleRewardVideoAd();
        assertFailsWith(80011, adapter, "", "slot-1");
        assertTrue(host.failures.get(0).getMessage().startsWith("Could not int Pangle SDK"));
        // With an app id the init gets through, so the failure now comes from the load, and its
        // message lacks the init prefix.
        assertFailsWith(80011, adapter, "app-1", "");
        assertFalse(host.failures.get(0).getMessage().startsWith("Could not int Pangle SDK"));
        assertShowReportsNothing(adapter);
    }

    @Test
    public void tapjoyConnectThenRequestFailures() {
        GNSAdaptee adapter = new GNSAdapterTapjoyRewardVideoAd();
        // The first call has an empty media id and the second an empty link id, and each gives its
        // own code.
        assertFailsWith(80001, adapter, "placement-1", "");
        assertFailsWith(89001, adapter, "", "sdk-key-1");
        assertShowReportsNothing(adapter);
    }

    @Test
    public void unityInitThenLoadFailuresThenASkippedShow() {
        GNSAdaptee adapter = new GNSAdapterUnityAdsRewardVideoAd();
        assertFailsWith(80001, adapter, "", "placement-1");
        assertFailsWith(80011, adapter, "game-1", "");
        assertShowReportsNothing(adapter);

        host.setUp(adapter, "game-1", "placement-1");
        // The next show is marked as skipped, so the expected events are shown and then closed,
        // with no reward.
        UnityAds.viewerSkipsNextShow = true;
        host.show(adapter);
        assertEquals(Arrays.asList("shown", "closed"), host.events);
    }

    @Test
    public void vungleInitThenLoadFailures() {
        GNSAdaptee adapter = new GNSAdapterVungleRewardVideoAd();
        assertFailsWith(80001, adapter, "", "placement-1");
        assertFailsWith(80011, adapter, "app-1", "");
        assertShowReportsNothing(adapter);
    }

    @Test
    public void inMobiInitFailureAndNonNumericPlacement() {
        GNSAdaptee adapter = new GNSAdapterInMobiRewardVideoAd();
        assertFailsWith(80001, adapter, "", "1234");
        assertShowReportsNothing(adapter);

        // A fresh instance, with a non-numeric media id. Only the first recorded failure is
        // checked.
        host.setUp(new GNSAdapterInMobiRewardVideoAd(), "account-1", "placement-1");
        assertEquals(89001, host.failures.get(0).getCode());
        assertEquals("external_link_media_id must be number format", host.failures.get(0).getMessage());
    }

    @Test
    public void appLovinLoadFailureThenSecondSetUpDuringALoadGives9001() {
        assertFailsWith(80011, new GNSAdapterAppLovinRewardVideoAd(), "", null);

        GNSAdaptee adapter = new GNSAdapterAppLovinRewardVideoAd();
        host.startSetUp(adapter, "zone-1", null);
        // The second call comes before the looper has run the first call's load. startSetUp clears
        // the events, so both entries come after the second call: its 9001 failure, then the first
        // load's received.
        host.startSetUp(adapter, "zone-1", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 9001", "received"), host.events);
    }

    @Test
    public void tikTokLoadFailureThenAdShowsOnce() {
        GNSAdaptee adapter = new GNSAdapterTikTokRewardVideoAd();
        assertFailsWith(80011, adapter, "app-1", "");

        host.setUp(adapter, "app-1", "code-1");
        host.show(adapter);
        // "coin" and 5.0 come from RecordingHost's TYPE and AMOUNT. AMOUNT is a double, so it
        // prints as 5.0.
        assertEquals(Arrays.asList("shown", "reward coin 5.0", "closed"), host.events);
        host.show(adapter);
        // The ad was used by the first show, so a second show yields no callback.
        assertEquals(emptyList(), host.events);
    }
}
