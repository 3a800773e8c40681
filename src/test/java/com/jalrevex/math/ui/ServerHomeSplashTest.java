/*
 * Robolectric tests checking that a failing server or an old-enough splash version leaves the
 * defaults in place. After a failed answer the home banner keeps a single placeholder page, and no
 * splash file is downloaded. splash() seeds the stored version, removes any earlier file and runs
 * SplashActivity until its one request is done.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.util.ReportStorage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServerHomeSplashTest {
    @ClassRule
    public static final TestServer server = new TestServer();

    @Test
    public void errorAnswerLeavesOnlyThePlaceholderBanner() throws Exception {
        server.use(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        TestServer.awaitRequests(1, main::setup);
        // HomeFragment is looked up by its "home" tag. An adapter count of 1 means only the
        // placeholder page is present.
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("home");
        assertEquals(1, home.bannerPager.getAdapter().getCount());
    }

    /**
     * commit() writes the version synchronously, so SplashActivity reads it at startup. Deleting
     * the file first means exists() reflects this run only. The preferences are returned so the
     * caller can read the version afterwards.
     */
    private static SharedPreferences splash(boolean broken, int version) throws Exception {
        SharedPreferences sp = JalrevexApplication.getInstance().getSharedPreferences("com.jalrevex.math", Context.MODE_PRIVATE);
        sp.edit().putInt("splash_version", version).commit();
        ReportStorage.getSplashFile().delete();
        server.use(broken);
        TestServer.awaitRequests(1, () -> Robolectric.buildActivity(SplashActivity.class).setup());
        return sp;
    }

    @Test
    public void splashNotNewerOrErrorAnswerDownloadsNothing() throws Exception {
        // The normal answer brings version 3 (SplashActivityTest waits for exactly that), so a
        // stored 3 is not older and nothing is fetched. With the failing server, a stored 1 is
        // left unchanged.
        assertEquals(3, splash(false, 3).getInt("splash_version", 0));
        assertFalse(ReportStorage.getSplashFile().exists());
        assertEquals(1, splash(true, 1).getInt("splash_version", 0));
        assertFalse(ReportStorage.getSplashFile().exists());
    }
}
