/*
 * Tests the saved-question screens against the real DatabaseManager and the search-history
 * provider. DetailActivity shows a question or a topic and toggles the favorite. FavoriteActivity
 * lists favorites newest first, twenty at a time, with a subject filter. HistoryActivity lists
 * searches newest first and searches again. DatabaseManager keeps a static instance, so that field
 * is cleared by reflection before each test, and no manager carries over between tests.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.content.DatabaseManager;
import com.jalrevex.math.content.SearchHistoryProjection;
import com.jalrevex.math.module.Favorite;
import com.jalrevex.math.module.History;
import com.jalrevex.math.module.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteScreensTest {

    /**
     * Depends on the field being named instance. If it is renamed, every test here fails with
     * NoSuchFieldException.
     */
    private static void resetDatabase() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetDatabase();
    }

    /**
     * Builds a favorite with content "题" plus the id, subject id 1 and two options. The subject is
     * given as a short key such as math or phy.
     */
    private static Favorite question(String id, String subject) {
        Favorite favorite = new Favorite();
        favorite.questionId = id;
        favorite.questionContent = "题" + id;
        favorite.subjectName = subject;
        favorite.subjectId = 1;
        favorite.options = Arrays.asList("A. 5", "B. 6");
        return favorite;
    }

    /**
     * Builds the activity through setup, then drains the main looper so work posted during
     * creation has run before the test reads views.
     */
    private static <T extends SwipableActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void detailShowsQuestionAndTogglesFavorite() {
        Intent intent = new Intent().putExtra("args-question", question("q1", "math"));
        DetailActivity detail = open(DetailActivity.class, intent);
        // The subject key math is shown by its Chinese name, and the options are joined with a
        // newline.
        assertEquals("数学", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("A. 5\nB. 6", ((TextView) detail.findViewById(R.id.detail_options)).getText().toString());
        TextView favorite = (TextView) detail.findViewById(R.id.detail_favorite);
        assertEquals("收藏", favorite.getText().toString());
        // Each click writes to the database and flips the label, so two clicks return the question
        // to not favorite.
        favorite.performClick();
        assertTrue(DatabaseManager.getInstance().isFavorite("q1"));
        assertEquals("取消收藏", favorite.getText().toString());
        favorite.performClick();
        assertFalse(DatabaseManager.getInstance().isFavorite("q1"));

        // A topic launch carries title and content extras instead of a question. Its content
        // appears as the first child of detail_content, and the favorite button is gone.
        intent = new Intent().putExtra("args-topic", true).putExtra("title", "我的妈妈").putExtra("content", "妈妈的爱");
        detail = open(DetailActivity.class, intent);
        assertEquals("我的妈妈", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        TextView content = (TextView) ((ViewGroup) detail.findViewById(R.id.detail_content)).getChildAt(0);
        assertEquals("妈妈的爱", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_favorite).getVisibility());
    }

    @Test
    public void favoritesListedPerSubjectAndPaged() throws Exception {
        // Twenty-five math favorites are added 2 ms apart, and one physics favorite comes last,
        // which the list shows first.
        for (int i = 0; i < 25; i++) {
            DatabaseManager.getInstance().addFavorite(question("m" + i, "math"));
            Thread.sleep(2);
        }
        DatabaseManager.getInstance().addFavorite(question("p1", "phy"));
        FavoriteActivity activity = open(FavoriteActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.favorite_list);
        View more = activity.findViewById(R.id.favorite_more);
        // The first page holds 20 items. The more button loads the remaining 6 and hides itself
        // once all 26 are shown.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("题p1", list.getAdapter().getItem(0));
        more.performClick();
        assertEquals(26, list.getAdapter().getCount());
        // m0, the first one added, ends up last at index 25.
        assertEquals("题m0", list.getAdapter().getItem(25));
        assertEquals(View.GONE, more.getVisibility());

        GridView subjects = (GridView) activity.findViewById(R.id.subject_grid);
        // Grid position 2 filters the list down to the single physics favorite. Clicking it opens
        // the detail screen with that favorite as a parcelable extra.
        subjects.performItemClick(null, 2, 2);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("p1", ((Favorite) detail.getParcelableExtra("args-question")).questionId);
    }

    @Test
    public void historyListedNewestFirstAndSearchesAgain() {
        String[] keywords = {"旧题", "新题"};
        // Two type-2 rows are inserted, and the second gets the later time value, so 新题 is the
        // newest.
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().getContentResolver().insert(SearchHistoryProjection.CONTENT_URI,
                    new History(2, keywords[i], null, null, 1, System.currentTimeMillis() + 1000 * (i + 1), 0,
                            Language.CHINESE).toContentValues());
        }
        HistoryActivity activity = open(HistoryActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.history_list);
        // A row's text holds more than the keyword, so only its ending is compared.
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("新题"));
        // Clicking the older row at position 1 opens ResultActivity again with that row's keyword
        // and type.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("旧题", intent.getStringExtra("search_key"));
        assertEquals(2, intent.getIntExtra("search_data_type", 0));
    }
}
