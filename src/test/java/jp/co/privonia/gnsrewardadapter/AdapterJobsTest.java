/*
 * One test instance per row of adapters(), each named after its adapter class. Each instance
 * builds its adapter by reflection and gets a fresh RecordingHost. It then checks the whole path:
 * the adapter is enabled, its load is received, and show gives shown, reward and closed together
 * with the host's two server calls.
 */
package jp.co.privonia.gnsrewardadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import jp.co.privonia.gnadsdk.internal.mediation.GNSAdaptee;

/** Each adapter's jobs, with good options: it is enabled, loads, shows and rewards. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdapterJobsTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> adapters() {
        // Each row holds the class, the link id and the media id. The AdFly pair expects
        // "key,secret" in opposite slots. A null is put into the bundle as it is.
        return Arrays.asList(new Object[][]{
                {GNSAdapterAdFlyRewardVideoAd.class, "key-1,secret-1", "placement-1"},
                {GNSAdapterAdFlyRewardVideo.class, "placement-1", "key-1,secret-1"},
                {GNSAdapterAppLovinRewardVideoAd.class, "zone-1", null},
                {GNSAdapterAmoadRewardVideoAd.class, "sid-1", null},
                {GNSAdapterGoogleAdxRewardVideoAd.class, "/6499/rewarded", null},
                {GNSAdapterGoogleAdxRewardVideo.class, "/6499/rewarded", null},
                {GNSAdapterInMobiRewardVideoAd.class, "account-1", "1234"},
                {GNSAdapterPangleRewardVideoAd.class, "app-1", "slot-1"},
                {GNSAdapterTapjoyRewardVideoAd.class, "placement-1", "sdk-key-1"},
                {GNSAdapterTikTokRewardVideoAd.class, "app-1", "code-1"},
                {GNSAdapterUnityAdsRewardVideoAd.class, "game-1", "placement-1"},
                {GNSAdapterVungleRewardVideoAd.class, "app-1", "placement-1"},
        });
    }

    private final Class<? extends GNSAdaptee> adapterClass;
    private final String linkId;
    private final String mediaId;

    public AdapterJobsTest(Class<? extends GNSAdaptee> adapterClass, String linkId, String mediaId) {
        this.adapterClass = adapterClass;
        this.linkId = linkId;
        this.mediaId = mediaId;
    }

    @Test
    public void loadsShowsAndRewards() throws Exception {
        GNSAdaptee adapter = adapterClass.getDeclaredConstructor().newInstance();
        RecordingHost host = new RecordingHost();
        assertTrue(adapter.isEnable());

        host.setUp(adapter, linkId, mediaId);
        // The test uses contains rather than equals, since other events may come with "received".
        // The message shows the full list when the check fails.
        assertTrue(host.events.toString(), host.events.contains("received"));
        assertEquals(GNSAdaptee.GNSAdapteeStatus.EXISTS, adapter.getStatus());

        host.show(adapter);
        assertEquals(Arrays.asList("shown", "reward coin 5.0", "closed"), host.events);
        // serverCalls keeps the first word of each "GNSAdaptee" log line that starts with
        // "request". Exactly an impression call and then a finish call are expected, in that
        // order.
        assertEquals(Arrays.asList("requestImp", "requestFinished"), RecordingHost.serverCalls());
        // show cleared the ready state, so canShow must now be false.
        assertFalse("a shown ad is used up", adapter.canShow());
    }
}
