/*
 * Covers the launch screen. With no banner cached, one second of main-looper time is enough for
 * the screen to start MainActivity and finish. A first launch stores a banner through StartupApi.
 * A second launch then shows the countdown, and its skip control starts MainActivity.
 */
package com.zenviro.app.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.StartupApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BackendTest {
    @Test
    public void withNoCachedBannerTheLaunchScreenMovesOnToMain() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the main looper's clock by one second so posted delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNextLaunchCountsDownOverTheStoredImageAndSkipMovesOn() throws Exception {
        // This first launch only serves to fetch and store the banner, so its activity is not
        // kept.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor(() -> new StartupApi().loadCachedBanner() != null);
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        final TextView count = (TextView) activity.findViewById(R.id.tv_count);
        waitFor(() -> "4".equals(count.getText().toString()));
        activity.findViewById(R.id.ll_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
