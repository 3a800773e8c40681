/*
 * A content provider for search_history.db that serves three URI shapes under
 * com.jalrevex.math.persistence.History: the whole table, one row by numeric id, and a live-folder
 * view. query limits the visible columns through static projection maps. insert fills in defaults
 * for missing fields. update and delete add an id condition for single-row URIs and notify
 * observers of the URI. A single row can also be read as text/plain. openTypedAssetFile queries
 * the row and hands the cursor to openPipeHelper, whose writer writes the history text and closes
 * the cursor.
 */
package com.jalrevex.math.content;

import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

// 搜索历史提供者
public class SearchHistoryProvider extends ContentProvider implements ContentProvider.PipeDataWriter {

	/**
	 * Created in onCreate. Each operation asks it for a database when it runs, so the file opens
	 * on first access.
	 */
	private SearchHistoryDatabaseHelper dbHelper;

	/**
	 * Fixed column order used for streaming. Index 1 is the history column that writeCursorToPipe
	 * reads.
	 */
	private static final String[] projection = new String[] {
		SearchHistoryUris._ID, SearchHistoryColumns.HISTORY, SearchHistoryColumns.CREATED, SearchHistoryColumns.ACCESSED, SearchHistoryColumns.CACHEFILE
	};

	/**
	 * Maps incoming URIs to the codes below. The "#" pattern matches only a numeric segment, so
	 * "search_history/7" gives SEARCH_HISTORY_ID and "search_history/abc" gives no match.
	 */
	private static final UriMatcher uriMatcher;
	
	/**
	 * Maps each exposed column name to itself for the table and single-row URIs.
	 */
	private static HashMap projectionMap;
	/**
	 * The live-folder view has exactly two columns: _id, and history renamed to "name".
	 */
	private static HashMap liveFolderProjectionMap;

	private static final int SEARCH_HISTORY = 1;
	private static final int SEARCH_HISTORY_ID = 2;
	
	private static final int SEARCH_HISTORY_LIVE_FOLDER = 3;

	static {
		// NO_MATCH is returned for the root and for any path not added below.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.jalrevex.math.persistence.History", "search_history", SEARCH_HISTORY);
		uriMatcher.addURI("com.jalrevex.math.persistence.History", "search_history/#", SEARCH_HISTORY_ID);
		uriMatcher.addURI("com.jalrevex.math.persistence.History", "live_folders/search_history", SEARCH_HISTORY_LIVE_FOLDER);

		projectionMap = new HashMap();
		projectionMap.put(SearchHistoryUris._ID, SearchHistoryUris._ID);
		projectionMap.put(SearchHistoryColumns.HISTORY, SearchHistoryColumns.HISTORY);
		projectionMap.put(SearchHistoryColumns.CREATED, SearchHistoryColumns.CREATED);
		projectionMap.put(SearchHistoryColumns.ACCESSED, SearchHistoryColumns.ACCESSED);
		projectionMap.put(SearchHistoryColumns.CACHEFILE, SearchHistoryColumns.CACHEFILE);

		liveFolderProjectionMap = new HashMap();
		liveFolderProjectionMap.put(SearchHistoryUris._ID, SearchHistoryUris._ID + " AS " + "_id");
		liveFolderProjectionMap.put("name", SearchHistoryColumns.HISTORY + " AS " + "name");
	}

	/**
	 * Lists only text/plain. filterMimeTypes returns the matching entries, or null when the filter
	 * excludes it.
	 */
	static ClipDescription textClipDescription = new ClipDescription(null,
		new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN });
	
	@Override
    public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
        switch (uriMatcher.match(uri)) {
            case SEARCH_HISTORY:
			case SEARCH_HISTORY_LIVE_FOLDER:
				return null;
            case SEARCH_HISTORY_ID:
                return textClipDescription.filterMimeTypes(mimeTypeFilter);
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException {
        // For a single history entry, returns a descriptor the provider streams the
        // history text into, through a pipe fed by writeDataToPipe().
        String[] mimeTypes = getStreamTypes(uri, mimeTypeFilter);
        AssetFileDescriptor fd;
        
        if (mimeTypes != null) {
            // Uses the fixed projection so the writer can rely on column 1. On failure the cursor
            // is closed here, because it is never passed on.
            Cursor c = query(uri, projection, null, null, null);

            if (c == null || !c.moveToFirst()) {
                if (c != null) {
                    c.close();
                }
                throw new FileNotFoundException("Unable to query " + uri);
            }

            // openPipeHelper runs writeDataToPipe on a background thread and returns the read end.
            // The text length isn't known ahead of time, hence UNKNOWN_LENGTH.
            fd = new AssetFileDescriptor(
					openPipeHelper(uri, mimeTypes[0], opts, c, this), 0,
					AssetFileDescriptor.UNKNOWN_LENGTH);
        } else {
            // No acceptable type, so the request falls through to the superclass behaviour.
            fd = super.openTypedAssetFile(uri, mimeTypeFilter, opts);
        }
        
        return fd;
    }

	@Override
	public void writeDataToPipe(ParcelFileDescriptor output, Uri uri,
			String mimeType, Bundle opts, Object args) {
		// args is the cursor passed to openPipeHelper in openTypedAssetFile.
		writeCursorToPipe(output, uri, mimeType, opts, (Cursor)args);
	}

    /**
     * Copies the history text from the row the cursor points to into the pipe.
     *
     * @param output Writing end of the pipe.
     * @param uri Attached URI, not used.
     * @param mimeType Attached MIME type, not used.
     * @param opts Unused.
     * @param c A cursor over the provider's projection, already moved to the row to pipe out.
     */
    public void writeCursorToPipe(ParcelFileDescriptor output, Uri uri, String mimeType,
			Bundle opts, Cursor c) {
        // Only text/plain is offered, so just the history column is sent back.
        FileOutputStream fout = new FileOutputStream(output.getFileDescriptor());
        PrintWriter pw = null;

        // pull the history text out and write it to the pipe
        try {
            // Writes the text as UTF-8.
            pw = new PrintWriter(new OutputStreamWriter(fout, "UTF-8"));
			pw.println(c.getString(1));
        } catch (final UnsupportedEncodingException e) {
            // Nothing is written if the encoding is unavailable
        } finally {
            try {
                // The cursor is closed here, whether or not writing worked. This ends its use on
                // the pipe thread.
                c.close();

                if (pw != null) {
                    // Flushes the buffered text into the stream before the descriptor is closed,
                    // so it reaches the reader.
                    pw.flush();
                }

                fout.close();
            } catch (IOException e) {
                // Ignored, not much we can do anyway
            }
        }
    }
	
	@Override
	public boolean onCreate() {
		dbHelper = new SearchHistoryDatabaseHelper(getContext());
		// Only creates the helper. The database file is opened later, on first access.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // All three URI shapes read the same table and differ only in projection map and row
        // filter.
        qb.setTables(SearchHistoryColumns.TABLE_NAME);

        switch (uriMatcher.match(uri)) {
            case SEARCH_HISTORY:
                qb.setProjectionMap(projectionMap);
                break;
            case SEARCH_HISTORY_ID:
                qb.setProjectionMap(projectionMap);
                // For ".../search_history/7" the path segments are ["search_history","7"], so this
                // adds "_id=7". The matcher has already ensured the segment is numeric.
                qb.appendWhere(SearchHistoryUris._ID + "=" + uri.getPathSegments().get(1));
                break;
			case SEARCH_HISTORY_LIVE_FOLDER:
				qb.setProjectionMap(liveFolderProjectionMap);
				break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String orderBy;
        // A null or empty sort falls back to "accessed DESC", most recently used first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = SearchHistoryColumns.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = qb.query(
            db,	projection, selection, selectionArgs, null, null, orderBy
        );

        // Registers the cursor for this URI, so notifyChange from insert, update or delete can
        // prompt observers to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
	}

	@Override
	public String getType(Uri uri) {
		// The live-folder URI is reported with the same directory type as the table.
		switch (uriMatcher.match(uri)) {
            case SEARCH_HISTORY:
                return SearchHistoryColumns.CONTENT_TYPE;

            case SEARCH_HISTORY_ID:
                return SearchHistoryColumns.CONTENT_ITEM_TYPE;
			case SEARCH_HISTORY_LIVE_FOLDER:
				return SearchHistoryColumns.CONTENT_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
        if (uriMatcher.match(uri) != SEARCH_HISTORY) {
            // Rows can be inserted only through the table URI, not a single-row or live-folder
            // URI.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // Works on a copy, so defaults are never written into the caller's values.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        Long now = Long.valueOf(System.currentTimeMillis());

        // created and accessed share the same timestamp when both are missing.
        if (values.containsKey(SearchHistoryColumns.CREATED) == false) {
            values.put(SearchHistoryColumns.CREATED, now);
        }

        if (values.containsKey(SearchHistoryColumns.ACCESSED) == false) {
            values.put(SearchHistoryColumns.ACCESSED, now);
        }

        if (values.containsKey(SearchHistoryColumns.CACHEFILE) == false) {
            values.put(SearchHistoryColumns.CACHEFILE, "");
        }

        if (values.containsKey(SearchHistoryColumns.HISTORY) == false) {
            Resources r = Resources.getSystem();
            // Without history text, the row gets the platform's "untitled" string.
            values.put(SearchHistoryColumns.HISTORY, r.getString(android.R.string.untitled));
        }
		
        SQLiteDatabase db = dbHelper.getWritableDatabase();
		
        long rowId = db.insert(SearchHistoryColumns.TABLE_NAME, SearchHistoryColumns.HISTORY, values);
        // insert returns -1 on failure, which becomes an SQLException. On success, observers of
        // the new row's URI are notified and that URI is returned.
        if (rowId > 0) {
            Uri historyUri = ContentUris.withAppendedId(SearchHistoryUris.TRAILING_SLASH_URI, rowId);

            getContext().getContentResolver().notifyChange(historyUri, null);
            return historyUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        String finalWhere;

        int count;
		
        switch (uriMatcher.match(uri)) {
			case SEARCH_HISTORY:
                // A null where applies to every row in the table.
                count = db.delete(SearchHistoryColumns.TABLE_NAME, where, whereArgs);
                break;
			case SEARCH_HISTORY_ID:
                // The id condition comes first, and the caller's where goes in parentheses so its
                // ORs stay inside it. For example, id 7 with "a=1 OR b=2" becomes "_id = 7 AND
                // (a=1 OR b=2)".
                finalWhere = SearchHistoryUris._ID + " = " + uri.getPathSegments().get(1);

                if (where != null) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.delete(SearchHistoryColumns.TABLE_NAME, finalWhere, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
		
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        Long now = Long.valueOf(System.currentTimeMillis());
        // Each update marks rows as just used unless the caller sets accessed. The value goes
        // straight into the caller's ContentValues, before the URI is checked.
        if (values.containsKey(SearchHistoryColumns.ACCESSED) == false) {
            values.put(SearchHistoryColumns.ACCESSED, now);
        }
		
        String finalWhere;
		
        switch (uriMatcher.match(uri)) {
			case SEARCH_HISTORY:
                count = db.update(SearchHistoryColumns.TABLE_NAME, values, where, whereArgs);
                break;
            case SEARCH_HISTORY_ID:
                // Same id-plus-parenthesized-where pattern as delete.
                finalWhere = SearchHistoryUris._ID + " = " + uri.getPathSegments().get(1);

                if (where != null) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.update(SearchHistoryColumns.TABLE_NAME, values, finalWhere, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
	}

}
