/*
 * Robolectric tests of AppHelper. signParams must produce the same signature whatever order the
 * map iterates in and must leave out pairs with an empty key or value. addShortcut must broadcast
 * INSTALL_SHORTCUT only when a query to the launcher's settings provider finds no existing row.
 * Launcher is a fake provider registered under that authority, and its static counters let the
 * test control the query result and wait for the query, which does not run synchronously.
 */
package com.jalrevex.math.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void signParamsSortsAndSkipsEmptyPairs() {
        // A HashMap has no fixed order, so a matching signature shows the keys are sorted. The
        // pairs ("c", "") and ("", "x") must not affect the result.
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("", "x");
        // md5 of "YOUR_ACCESS_IDfrom=androida=1b=2"
        assertEquals("e5f0cf4791d71900655eee69901303ca", AppHelper.signParams(params));
    }

    /**
     * The static fields are volatile because the test thread writes them while query may read them
     * on a worker thread; rows sets how many rows query returns, and queries counts calls so far.
     */
    public static class Launcher extends ContentProvider {
        static volatile int rows;
        static volatile int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title"});
            for (int i = 0; i < rows; i++) {
                // Each row repeats the first selection argument as its title.
                cursor.addRow(new Object[] {i, args[0]});
            }
            queries++;
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String where, String[] args) { return 0; }
    }

    /**
     * Polls for up to 100 × 20 ms = 2 s until the provider has seen the given number of queries,
     * then waits 300 ms more for the broadcast that follows. The count covers every broadcast
     * since the application started, so it is cumulative across calls.
     */
    private static int shortcuts(int queries) throws InterruptedException {
        for (int i = 0; i < 100 && Launcher.queries < queries; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        int sent = 0;
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent += "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()) ? 1 : 0;
        }
        return sent;
    }

    @Test
    public void addShortcutOnlyWhenLauncherHasNone() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.launcher2.settings";
        // create(info) registers the fake provider under the launcher authority, so the resolver
        // sends addShortcut's query to it.
        Robolectric.buildContentProvider(Launcher.class).create(info);

        Launcher.rows = 1;
        AppHelper.addShortcut(android.R.drawable.sym_def_app_icon, Activity.class);
        // One existing row means the shortcut is already present, so the first query must lead to
        // no broadcast.
        assertEquals(0, shortcuts(1));

        Launcher.rows = 0;
        AppHelper.addShortcut(android.R.drawable.sym_def_app_icon, Activity.class);
        // With no rows the second query leads to a broadcast. Since the first call sent none, the
        // cumulative total is 1.
        assertEquals(1, shortcuts(2));
    }
}
