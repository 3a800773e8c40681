/*
 * Tests the favorites store and the schema upgrades of DatabaseManager. Before each test the
 * singleton is cleared, so getInstance builds a new manager. The favorites test adds three
 * favorites a moment apart, then checks lookup, option lists, subject filtering, newest-first
 * paging by favorite id, and removal. The upgrade test builds the old tables by hand in in-memory
 * databases. After onUpgrade to 6, their column sets must match a fresh onCreate schema.
 */
package com.jalrevex.math.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrevex.math.module.Favorite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager manager;

    @Before
    public void setUp() throws Exception {
        JYContentProviderTest.resetDatabaseManager();
        manager = DatabaseManager.getInstance();
    }

    private void add(String questionId, String subjectName, String... options) throws Exception {
        Favorite favorite = new Favorite();
        favorite.questionId = questionId;
        favorite.questionContent = "题";
        favorite.subjectName = subjectName;
        favorite.options = Arrays.asList(options);
        assertTrue(manager.addFavorite(favorite));
        // The 2 ms pause keeps each favorite later than the one before, so the newest-first order
        // asserted below is fixed.
        Thread.sleep(2);
    }

    private static String ids(List<Favorite> favorites) {
        // Joins the ids in list order, so one string comparison checks both membership and order.
        String ids = "";
        for (Favorite favorite : favorites) {
            ids += favorite.questionId;
        }
        return ids;
    }

    @Test
    public void favorites() throws Exception {
        add("q1", "数学", "A. 1", "B. 2");
        add("q2", "语文");
        add("q3", "数学");

        assertTrue(manager.isFavorite("q1"));
        assertFalse(manager.isFavorite("q9"));
        assertEquals(Arrays.asList("A. 1", "B. 2"), manager.getFavorite("q1").options);
        // Adding with no options stores an empty list, and the test expects it to come back as
        // null.
        assertNull(manager.getFavorite("q2").options);

        // With a limit of 0, every match comes back: both 数学 favorites, newest first.
        assertEquals("q3q1", ids(manager.queryFavorites("数学", null, 0)));
        List<Favorite> page = manager.queryFavorites(null, null, 2);
        assertEquals("q3q2", ids(page));
        // Passing the id of the last row on a page as the cursor gives the rows older than it,
        // here only q1.
        assertEquals("q1", ids(manager.queryFavorites(null, page.get(1).favoriteId, 2)));
        // The cursor combines with the subject filter: after q3, only q1 is left among the 数学
        // favorites.
        assertEquals("q1", ids(manager.queryFavorites("数学", page.get(0).favoriteId, 2)));

        assertTrue(manager.removeFavorite("q2"));
        // A second removal finds no row and returns false.
        assertFalse(manager.removeFavorite("q2"));
        // No match gives null rather than an empty list.
        assertNull(manager.queryFavorites("语文", null, 0));
    }

    private static TreeSet<String> columns(SQLiteDatabase db, String table) {
        // A sorted set makes the comparison ignore column order.
        return new TreeSet<String>(Arrays.asList(db.rawQuery("SELECT * FROM " + table, null).getColumnNames()));
    }

    @Test
    public void upgradeFromVersions2And4() {
        // SQLiteDatabase.create(null) opens an in-memory database, so nothing here touches the
        // app's database file.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        manager.onCreate(fresh);
        for (int version : new int[] {2, 4}) {
            SQLiteDatabase old = SQLiteDatabase.create(null);
            // Version 4 already has the subject column and the favorite table, while version 2 has
            // neither, so each start point takes a different route to 6.
            old.execSQL("CREATE TABLE search_history(_id INTEGER PRIMARY KEY,search_type INTEGER,keyword TEXT,"
                    + "img_url TEXT,img_raw_url TEXT,timeline INTEGER" + (version == 4 ? ",subject INTEGER)" : ")"));
            if (version == 4) {
                old.execSQL("CREATE TABLE favorite(_id INTEGER PRIMARY KEY,question_id,question_content,"
                        + "question_options,question_cate,question_subject,question_subject_name,favorite_time,favorite_user)");
            }
            // One existing row lets the test check the values given to columns that the upgrade
            // adds.
            old.execSQL("INSERT INTO search_history(keyword) VALUES('x')");
            manager.onUpgrade(old, version, 6);
            for (String table : new String[] {"search_history", "favorite", "user"}) {
                assertEquals(table + " from " + version, columns(fresh, table), columns(old, table));
            }
            Cursor c = old.rawQuery("SELECT is_search_ok, language FROM search_history", null);
            assertTrue(c.moveToFirst());
            // The upgraded row is expected to get is_search_ok 0 and language 1.
            assertEquals(0, c.getInt(0));
            assertEquals(1, c.getInt(1));
            c.close();
            old.close();
        }
        fresh.close();
    }
}
