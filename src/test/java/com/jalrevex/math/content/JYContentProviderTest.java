/*
 * Checks the content provider's id and table URIs for the user and search-history tables.
 * checkRows inserts two rows and updates each, one through its own URI and one through the table
 * URI with a where clause. It then deletes them the same two ways, reading values back after each
 * step. resetDatabaseManager clears the DatabaseManager singleton through reflection; setUp and
 * DatabaseManagerTest use it so every test builds a new instance.
 */
package com.jalrevex.math.content;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class JYContentProviderTest {

    private ContentResolver resolver;

    static void resetDatabaseManager() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before it can be set.
        instance.setAccessible(true);
        // The null target is allowed because the field is static.
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetDatabaseManager();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private String read(Uri uri, String column) {
        Cursor c = resolver.query(uri, new String[] {column}, null, null, null);
        // Returns null when the cursor is empty. On a table URI it returns the first row's value.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    private void checkRows(Uri table, String column) {
        ContentValues values = new ContentValues();
        values.put(column, "一");
        Uri first = resolver.insert(table, values);
        values.put(column, "二");
        Uri second = resolver.insert(table, values);

        Cursor all = resolver.query(table, new String[] {column}, null, null, null);
        assertEquals(2, all.getCount());
        all.close();
        assertEquals("二", read(second, column));

        // An id uri changes only its own row.
        values.put(column, "三");
        // The where clause and the id URI both pick the second row; 1 change and an unchanged
        // first row show nothing else was touched.
        assertEquals(1, resolver.update(second, values, column + "=?", new String[] {"二"}));
        assertEquals("一", read(first, column));
        assertEquals("三", read(second, column));
        values.put(column, "四");
        // Through the table URI, the where clause alone picks the row.
        assertEquals(1, resolver.update(table, values, column + "=?", new String[] {"一"}));
        assertEquals("四", read(first, column));

        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(null, read(first, column));
        // A null where on the table URI removes every remaining row, of which only one is left.
        assertEquals(1, resolver.delete(table, null, null));
        assertEquals(null, read(table, column));
    }

    @Test
    public void userAndSearchHistoryRows() {
        checkRows(UserProjection.CONTENT_URI, UserColumns.NAME);
        checkRows(SearchHistoryProjection.CONTENT_URI, SearchHistoryColumns.KEYWORD);
    }
}
