package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.djcud.djiuee.R;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.module.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static TestServer server;
    private MainActivity activity;
    private HomeFragment home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openMain() throws Exception {
        server.use(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    private Class<?> started(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Intent clickBanner(int position) {
        home.bannerPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        BannerFragment banner = (BannerFragment) home.bannerAdapter.instantiateItem(home.bannerPager, position);
        banner.getView().findViewById(R.id.image).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannersFromServerFollowPlaceholderAndScrollByThemselves() throws Exception {
        assertTrue(home.bannerAdapter.getCount() >= 1);
        assertTrue(TestServer.await(() -> home.bannerAdapter.getCount() == 3));
        assertEquals(0, home.bannerPager.getCurrentItem());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        home.bannerPager.computeScroll(); // the next frame: the pager settles
        assertEquals(1, home.bannerPager.getCurrentItem());
        CirclePageIndicator indicator = (CirclePageIndicator) activity.findViewById(R.id.indicator);
        Field page = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
        page.setAccessible(true);
        assertEquals(1, page.getInt(indicator));

        Intent browser = clickBanner(1);
        assertEquals(BrowserActivity.class, classOf(browser));
        assertEquals("http://127.0.0.1/cheats.html", browser.getStringExtra("url"));
        Intent detail = clickBanner(2);
        assertEquals(DetailActivity.class, classOf(detail));
        assertEquals("中考作文", detail.getStringExtra("title"));
        home.bannerAdapter.addBanners(new ArrayList<Banner>(Collections.singletonList(
                new Banner(3, R.drawable.app_icon, "http://127.0.0.1/outside", null))));
        Intent view = clickBanner(3);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/outside", view.getDataString());
    }

    @Test
    public void guideShowsOnFirstVisitOnly() {
        View guide = activity.findViewById(R.id.vs_guider);
        assertNull(guide);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(again.findViewById(R.id.vs_guider));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        assertEquals(CameraActivity.class, started(R.id.action_search_photo));
        assertEquals(CompositionSearchActivity.class, started(R.id.action_search_composition));
        activity.findViewById(R.id.action_favorite).performClick();
        Intent favorite = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteActivity.class, classOf(favorite));
        assertTrue(favorite.getBooleanExtra("favorite", false));
        assertEquals(HistoryActivity.class, started(R.id.action_history));
    }

    @Test
    public void drawerOpensAboutAndTextbookChooser() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ab_new_label).getVisibility());
        activity.findViewById(R.id.ab_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerLayout.computeScroll(); // the next frame: the drawer settles
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawerLayout.isDrawerOpen(activity.findViewById(R.id.drawer)));
        assertEquals(AboutActivity.class, started(R.id.drawer_about));

        activity.findViewById(R.id.drawer_textbook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextbookFragment textbook = (TextbookFragment) activity.getSupportFragmentManager().findFragmentByTag("textbook");
        ListView rows = (ListView) textbook.getView().findViewById(R.id.list_view);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(5, choices.getAdapter().getCount());
        View row = choices.getAdapter().getView(2, null, choices);
        assertTrue(((android.widget.RadioButton) row.findViewById(R.id.radio_button)).isChecked());
        assertFalse(((android.widget.RadioButton) choices.getAdapter().getView(1, null, choices)
                .findViewById(R.id.radio_button)).isChecked());
    }
}
