/*
 * Launches MainActivity against a shared TestServer and checks the home screen. The checks cover
 * server banners and automatic banner paging, where each kind of banner leads, the first-visit
 * guide, the home buttons, and the drawer with its about entry and textbook chooser. Each test
 * starts a new MainActivity with use(false) set on the server. The next helper drains the main
 * looper before it reads the next started activity. Pager and drawer motion is advanced with
 * idleFor plus a manual computeScroll, which steps the scrolling that frames would normally drive.
 */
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
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.djcud.djiuee.R;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.module.Banner;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * JUnit starts this rule once for the class, and every test reaches it through openMain.
     */
    @ClassRule
    public static final TestServer server = new TestServer();
    private MainActivity activity;
    private HomeFragment home;

    /**
     * use(false) is set before the activity is built, so requests made during startup get the
     * succeeding response.
     */
    @Before
    public void openMain() {
        server.use(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String started(int id) {
        activity.findViewById(id).performClick();
        return next().getComponent().getClassName();
    }

    /**
     * Moves the pager to the given position without animation and drains the looper. It then
     * clicks the image in the fragment the adapter returns for that position and returns the
     * intent that was started.
     */
    private Intent clickBanner(int position) {
        home.bannerPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        BannerFragment banner = (BannerFragment) home.bannerAdapter.instantiateItem(home.bannerPager, position);
        banner.getView().findViewById(R.id.image).performClick();
        return next();
    }

    @Test
    public void bannersFromServerFollowPlaceholderAndScrollByThemselves() throws Exception {
        // Waits for the server's banners to arrive. The adapter count reaches 3 once they are
        // loaded.
        assertTrue(TestServer.await(() -> home.bannerAdapter.getCount() == 3));
        assertEquals(0, home.bannerPager.getCurrentItem());
        // Seven seconds of looper time is enough for the pager to advance one page by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        home.bannerPager.computeScroll(); // a frame: the pager settles
        assertEquals(1, home.bannerPager.getCurrentItem());
        // The indicator's current page is private, so it is read by reflection to check that it
        // followed the pager.
        Field page = com.viewpagerindicator.CirclePageIndicator.class.getDeclaredField("mCurrentPage");
        page.setAccessible(true);
        assertEquals(1, page.getInt(activity.findViewById(R.id.indicator)));

        assertEquals("http://www.homework-app.example/html/app-capture-help.html", clickBanner(0).getStringExtra("url"));
        Intent browser = clickBanner(1);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.homework-app.example/html/cheats.html", browser.getStringExtra("url"));
        Intent detail = clickBanner(2);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("中考作文", detail.getStringExtra("title"));
        // A banner whose link lies outside the app's pages opens through ACTION_VIEW with that
        // link as its data, not in BrowserActivity.
        ArrayList<Banner> outside = new ArrayList<Banner>();
        outside.add(new Banner(3, R.drawable.app_icon, "http://www.homework-app.example/outside", null));
        home.bannerAdapter.addBanners(outside);
        Intent view = clickBanner(3);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.homework-app.example/outside", view.getDataString());
    }

    @Test
    public void guideShowsOnFirstVisitOnly() {
        // vs_guider is missing from the first activity but present in a second one, so a view with
        // that id is removed only on the first visit.
        assertNull(activity.findViewById(R.id.vs_guider));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(again.findViewById(R.id.vs_guider));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // Each home button must start exactly the named screen.
        assertEquals(CameraActivity.class.getName(), started(R.id.action_search_photo));
        assertEquals(CompositionSearchActivity.class.getName(), started(R.id.action_search_composition));
        assertEquals(FavoriteActivity.class.getName(), started(R.id.action_favorite));
        assertEquals(HistoryActivity.class.getName(), started(R.id.action_history));
    }

    @Test
    public void drawerOpensAboutAndTextbookChooser() {
        // Tapping the action-bar title opens the drawer. One second of looper time plus
        // computeScroll lets the slide finish.
        activity.findViewById(R.id.ab_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerLayout.computeScroll(); // a frame: the drawer slides in
        assertTrue(drawerLayout.isDrawerVisible(activity.findViewById(R.id.drawer)));
        // a row with no image shows no empty image view
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_about).findViewById(R.id.iv_right).getVisibility());
        assertEquals(AboutActivity.class.getName(), started(R.id.drawer_about));

        activity.findViewById(R.id.drawer_textbook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) activity.getSupportFragmentManager().findFragmentByTag("textbook")
                .getView().findViewById(R.id.list_view);
        // Clicking row 2 of the textbook list opens a dialog of five choices. In it the radio
        // button at position 2 is checked and the one at position 1 is not.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        Adapter adapter = choices.getAdapter();
        assertEquals(5, adapter.getCount());
        assertTrue(((RadioButton) adapter.getView(2, null, choices).findViewById(R.id.radio_button)).isChecked());
        assertFalse(((RadioButton) adapter.getView(1, null, choices).findViewById(R.id.radio_button)).isChecked());
    }
}
