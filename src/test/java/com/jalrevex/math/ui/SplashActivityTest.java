/*
 * Robolectric test that runs SplashActivity twice against the TestServer. On the first start it
 * shows only the default page, hands over to MainActivity and finishes, while the newer splash
 * (version 3) and its image are saved in the background. On the second start the saved image
 * appears as a second page after the default one.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.util.ReportStorage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @ClassRule
    public static final TestServer server = new TestServer();

    /**
     * idleFor advances the main looper by four seconds of virtual time, so the delayed handover to
     * MainActivity runs before the next started intent is read.
     */
    private static SplashActivity runSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void opensMainScreenAndStoresNewerSplashForNextStart() throws Exception {
        server.use(false);
        File splash = ReportStorage.getSplashFile();
        SplashActivity first = runSplash();
        assertEquals(1, first.viewFlipper.getChildCount());
        // The version is polled because the download finishes off the main thread, and the file
        // check only holds once it has been saved.
        assertTrue(TestServer.await(() -> JalrevexApplication.getInstance().getAppPreferences().getInt("splash_version", 0) == 3));
        assertTrue(splash.exists());

        // the next start shows the stored image after the default page
        SplashActivity second = runSplash();
        assertEquals(2, second.viewFlipper.getChildCount());
        // Child 1 is the stored image, displayed after the default page at child 0.
        assertEquals(1, second.viewFlipper.getDisplayedChild());
    }
}
