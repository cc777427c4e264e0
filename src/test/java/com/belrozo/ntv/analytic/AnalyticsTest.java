/*
 * Checks the analytics paths: which events AdjustTracker forwards and with what callback
 * parameters, the purchase event, the push token from the messaging service, that Facebook and
 * Firebase get events only once AnalyticsTracker exists, and how AppLogTracker sends broken JSON.
 * Adjust and the SDK factories are replaced by Mockito static mocks inside try blocks, so each
 * mock ends with its block. appLog is shared with the ad tests for reading logged AppLog events.
 */
package com.belrozo.ntv.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /** The AppLog stand-in's log lines for one event. */
    public static List<String> appLog(String event) {
        // Matching on "event=" plus the name plus a space means a query for gt_ad does not also
        // count gt_ad_show lines.
        return ShadowLog.getLogsForTag("AppLog").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("event=" + event + " ")).collect(Collectors.toList());
    }

    @Test
    public void adjustSendsKnownEventsWithoutNullValues() {
        Map<String, Object> args = new HashMap<>();
        args.put("level", 3);
        // The null value checks that such keys are dropped, while the Integer 3 must arrive as the
        // string "3".
        args.put("skipped", null);
        ArgumentCaptor<AdjustEvent> events = ArgumentCaptor.forClass(AdjustEvent.class);
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            AdjustTracker.getInstance().trackEvent("update_level", args);
            // An event with no known token sends nothing, and neither does text that fails to
            // parse, so times(2) counts only update_level and the first quest.
            AdjustTracker.getInstance().trackEvent("unknown_event", args);
            AdjustTracker.getInstance().trackEventJson("quest", "{\"id\":\"q1\",\"step\":null}");
            AdjustTracker.getInstance().trackEventJson("quest", "not json");
            adjust.verify(() -> Adjust.trackEvent(events.capture()), times(2));
        }
        assertEquals("29pzv0", events.getAllValues().get(0).eventToken);
        assertEquals(Map.of("level", "3"), events.getAllValues().get(0).callbackParameters);
        assertEquals("zct1k1", events.getAllValues().get(1).eventToken);
        assertEquals(Map.of("id", "q1"), events.getAllValues().get(1).callbackParameters);
    }

    @Test
    public void billingSendsRevenueCurrencyAndOrderId() {
        ArgumentCaptor<AdjustEvent> event = ArgumentCaptor.forClass(AdjustEvent.class);
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            // The asserts show that 0.99 becomes the revenue and the text "0.99", that "USD" and
            // "order-1" are set both as fields and as parameters, and that the first argument is
            // sent as productId.
            AdjustTracker.getInstance().trackBilling("com.belrozo.ntv", "USD", 1, 0.99, "Gems", "100 gems", "order-1");
            adjust.verify(() -> Adjust.trackEvent(event.capture()));
        }
        AdjustEvent sent = event.getValue();
        assertEquals("5zbso7", sent.eventToken);
        assertEquals(0.99, sent.revenue, 0);
        assertEquals("USD", sent.currency);
        assertEquals("order-1", sent.orderId);
        assertEquals(Map.of("revenue", "0.99", "currency", "USD", "orderId", "order-1", "productId", "com.belrozo.ntv"), sent.callbackParameters);
    }

    @Test
    public void pushTokenReachesAdjustWithAppContext() {
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            // create() runs the service's onCreate first; the token must then reach Adjust with
            // the Application as context, not the service.
            Robolectric.buildService(DreamFirebaseMessagingService.class).create().get().onNewToken("token-1");
            adjust.verify(() -> Adjust.setPushToken("token-1", RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void facebookAndFirebaseGetEventsOnlyAfterInit() throws Exception {
        // The singleton field is read by reflection so that this test can clear it and the finally
        // block can put back the instance the app's start made.
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object started = instance.get(null);
        AppEventsLogger facebook = mock(AppEventsLogger.class);
        FirebaseAnalytics firebase = mock(FirebaseAnalytics.class);
        try (MockedStatic<AppEventsLogger> facebookStatic = mockStatic(AppEventsLogger.class);
             MockedStatic<FirebaseAnalytics> firebaseStatic = mockStatic(FirebaseAnalytics.class)) {
            facebookStatic.when(() -> AppEventsLogger.newLogger(any())).thenReturn(facebook);
            firebaseStatic.when(() -> FirebaseAnalytics.getInstance(any())).thenReturn(firebase);
            // Clearing it only after the factory mocks are set means the getInstance below builds
            // its loggers from the mocks.
            instance.set(null, null);
            // With no instance, the static logEventJson must drop the event without touching
            // either SDK.
            AnalyticsTracker.logEventJson("level_up", "{\"level\":2}");
            verifyNoInteractions(facebook, firebase);

            AnalyticsTracker tracker = AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication());
            AnalyticsTracker.logEventJson("level_up", "{\"level\":2}");
            // A key with no value must reach neither SDK, which verifyNoMoreInteractions checks.
            tracker.logEventArgs("unpaired", "level");
            ArgumentCaptor<Bundle> bundle = ArgumentCaptor.forClass(Bundle.class);
            verify(facebook).logEvent(eq("level_up"), bundle.capture());
            verify(firebase).logEvent(eq("level_up"), any());
            verifyNoMoreInteractions(facebook, firebase);
            // getInt proves that the JSON 2 is stored as an int in the Bundle, not as a double or
            // a string.
            assertEquals(2, bundle.getValue().getInt("level"));
        } finally {
            instance.set(null, started);
        }
    }

    @Test
    public void appLogSendsBadJsonAsAnEmptyObject() {
        // Broken JSON is still sent, and the logged line must hold params={} together with
        // channel=google_play.
        AppLogTracker.getInstance().trackEventJson("gt_level", "{broken");
        String sent = appLog("gt_level").get(0);
        assertTrue(sent, sent.contains("params={} ") && sent.contains("channel=google_play"));
    }
}
