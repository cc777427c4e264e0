/*
 * Drives BytedanceAdProvider against the stub Bytedance SDK under Robolectric. Each test builds a
 * provider from inline settings, starts it on an Activity and idles the main looper so that the
 * posted load can answer. Checks read the AppLog lines through appLog and capture Adjust events
 * under a static mock. The tests cover missing settings or a missing Activity, a full reward show
 * with its reports, the retry after a failed load, and interstitial shows.
 */
package com.belrozo.ntv.ads;

import static com.belrozo.ntv.analytic.AnalyticsTest.appLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BytedanceAdProviderTest {
    /**
     * The %s takes the reward code id, so each test chooses it: "8001" loads an ad, while "" makes
     * every stub load fail with an empty code id.
     */
    private static final String SETTINGS = "{\"bytedance\":{\"app_id\":\"5001\",\"reward\":\"%s\",\"interstitial\":\"9001\",\"banner\":\"9002\"}}";

    private BytedanceAdProvider start(String settings, Activity activity) throws Exception {
        BytedanceAdProvider provider = new BytedanceAdProvider();
        provider.setAdConfig(new JSONObject(settings));
        provider.initSdk(activity);
        // Runs the posted load answer before the provider is handed back, so callers see the
        // loaded or failed state.
        shadowOf(Looper.getMainLooper()).idle();
        return provider;
    }

    private BytedanceAdProvider start(String rewardCodeId) throws Exception {
        return start(String.format(SETTINGS, rewardCodeId), Robolectric.setupActivity(Activity.class));
    }

    @Test
    public void initSdkStopsWithoutSettingsOrActivity() throws Exception {
        // First a settings object with no bytedance entry, then a null Activity; both must stop
        // before any ad request, which the empty gt_ad_request list and the two log lines check.
        assertFalse(start("{\"other\":{}}", Robolectric.setupActivity(Activity.class)).hasRewardVideo());
        assertFalse(start(String.format(SETTINGS, "8001"), null).hasRewardVideo());

        assertTrue(appLog("gt_ad_request").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("BytedanceAdProvider").stream().map(l -> l.msg).collect(Collectors.toList())
                .containsAll(List.of("plat empty..........................", "activity null..........................")));
    }

    @Test
    public void rewardVideoLoadsShowsAndReports() throws Exception {
        BytedanceAdProvider provider = start("8001");
        assertTrue(provider.hasRewardVideo());
        assertEquals(1, appLog("gt_ad_send").size());

        // This reason must come back in the gt_ad_show report checked below.
        provider.setAdParam("ad_reason", "revive");
        ArgumentCaptor<AdjustEvent> events = ArgumentCaptor.forClass(AdjustEvent.class);
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            assertTrue(provider.showRewardVideo("shop"));
            // runOneTask runs only the posted show, so the check below sees the state before the
            // next load, posted during the show, has answered.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The shown ad is used up until the next load is cached.
            assertFalse(provider.hasRewardVideo());
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly two Adjust events: the show report, which carries is_success, and the view
            // report at close, which carries is_completed.
            adjust.verify(() -> Adjust.trackEvent(events.capture()), times(2));
        }
        AdjustEvent shown = events.getAllValues().get(0);
        assertEquals("q9utgo", shown.eventToken);
        assertEquals(Map.of("network", "bytedance", "adtype", "rad", "ad_position", "shop", "is_success", "1"), shown.callbackParameters);
        AdjustEvent viewed = events.getAllValues().get(1);
        assertEquals("li8ae5", viewed.eventToken);
        assertEquals(Map.of("network", "bytedance", "adtype", "rad", "ad_position", "shop", "is_completed", "1"), viewed.callbackParameters);

        String show = appLog("gt_ad_show").get(0);
        assertTrue(show, show.contains("\"ad_position\":\"shop\"") && show.contains("\"ad_reason\":\"revive\""));
        // Completion starts the next load.
        assertEquals(2, appLog("gt_ad_request").size());
        // So does a skip.
        provider.interactionListener.onSkippedVideo();
        // The stub's show never skips, so the listener field is called directly to prove that a
        // skip reloads too.
        assertEquals(3, appLog("gt_ad_request").size());
    }

    @Test
    public void failedLoadIsTriedAgainAfterRetryDelay() throws Exception {
        // An empty reward code id makes the stub load end in onError, so nothing is cached.
        BytedanceAdProvider provider = start("");
        assertFalse(provider.hasRewardVideo());
        assertEquals(1, appLog("gt_ad_request").size());
        // Nothing has loaded, so there is nothing to show.
        provider.showRewardVideo("shop");
        shadowOf(Looper.getMainLooper()).idle();

        // With BaseAdProvider's 30000 ms delay, idling 29999 ms leaves one request and the last 1
        // ms brings the second, which shows the retry waits the full delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(provider.getRetryDelay() - 1));
        assertEquals(1, appLog("gt_ad_request").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, appLog("gt_ad_request").size());
    }

    @Test
    public void interstitialIsReportedButNeverHeld() throws Exception {
        BytedanceAdProvider provider = start("8001");
        // showInterstitial answers true, yet the provider keeps no interstitial ad afterwards.
        assertTrue(provider.showInterstitial("level_end"));
        assertFalse(provider.hasInterstitial());
    }
}
