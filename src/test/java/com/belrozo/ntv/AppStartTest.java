/*
 * Checks the launch path under Robolectric: App.onCreate must give Adjust the expected app token,
 * then MainActivity must start the Bytedance SDK from ads.json and end up with a cached reward
 * video.
 */
package com.belrozo.ntv;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startInitialisesAdjustAndLoadsFirstRewardVideo() {
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            ((App) RuntimeEnvironment.getApplication()).onCreate();
            adjust.verify(() -> Adjust.onCreate(argThat((AdjustConfig config) -> "YOUR_ADJUST_APP_TOKEN".equals(config.appToken))));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stub SDK answers loads through a task posted to the main looper, so without this
        // idle hasRewardVideo would still be false.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").stream().anyMatch(l -> l.msg.equals("init appId=YOUR_BYTEDANCE_APP_ID")));
        assertTrue(MainActivity.adProvider.hasRewardVideo());
    }
}
