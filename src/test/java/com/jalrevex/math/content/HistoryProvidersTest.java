/*
 * Runs the same checks against two history providers, one for search history and one for detail
 * history. The checks insert an unnamed and a named entry and update the named one through its
 * entry URI. They then read its name back as text through a typed file descriptor and delete the
 * unnamed entry. The update and delete pass a where clause that matches both rows, to show an
 * entry URI still changes only its own row.
 */
package com.jalrevex.math.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class HistoryProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private void checkProvider(Uri table, String name) throws Exception {
        // With no values, the provider is expected to fill in the system "untitled" name and an
        // empty cachefile. It also sets equal created and accessed times.
        Uri untitled = resolver.insert(table, new ContentValues());
        Cursor c = resolver.query(untitled, null, null, null, null);
        assertTrue(c.moveToFirst());
        String untitledName = Resources.getSystem().getString(android.R.string.untitled);
        assertEquals(untitledName, c.getString(c.getColumnIndex(name)));
        assertEquals("", c.getString(c.getColumnIndex("cachefile")));
        assertEquals(c.getLong(c.getColumnIndex("created")), c.getLong(c.getColumnIndex("accessed")));
        c.close();

        ContentValues values = new ContentValues();
        values.put(name, "勾股定理");
        Uri entry = resolver.insert(table, values);
        c = resolver.query(table, null, null, null, null);
        // The table starts empty, so the two inserts give exactly 2 rows.
        assertEquals(2, c.getCount());
        c.close();

        values.put(name, "一元二次方程");
        // an entry URI keeps to its own row even when the caller's where has an OR
        String either = name + " = ? OR " + name + " = ?";
        // The where clause matches both rows, yet only 1 changes.
        assertEquals(1, resolver.update(entry, values, either, new String[] {"勾股定理", untitledName}));
        AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(entry, "text/*", null);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fd.createInputStream(), "UTF-8"));
        String line = null; // written on a background thread
        // Polls up to 100 times, 20 ms apart, for the first line, since the text arrives from
        // another thread.
        for (int i = 0; i < 100 && (line = reader.readLine()) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("一元二次方程", line);
        reader.close();

        // This where clause matches the unnamed row and the renamed one, but the delete through
        // the unnamed entry's URI removes only 1 row.
        assertEquals(1, resolver.delete(untitled, either, new String[] {untitledName, "一元二次方程"}));
        c = resolver.query(table, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void searchAndDetailHistory() throws Exception {
        checkProvider(SearchHistoryUris.CONTENT_URI, SearchHistoryColumns.HISTORY);
        checkProvider(HistoryContract.CONTENT_URI, HistoryContract.HISTORY_NAME);
    }
}
