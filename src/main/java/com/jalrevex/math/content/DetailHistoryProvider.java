/*
 * Exposes the detail_history SQLite table as a content provider. A static UriMatcher turns each
 * incoming URI into one of three codes, and query, insert, update, delete, getType and
 * getStreamTypes switch on that code to pick the row scope, projection map and MIME type. onCreate
 * builds the database helper that the data methods open on each call. For a single-entry URI,
 * openTypedAssetFile asks getStreamTypes for a plain-text type, queries the row and hands the open
 * cursor to openPipeHelper, whose writer callback prints one column into the pipe and closes the
 * cursor. Writes notify observers, and query registers its URI on the returned cursor.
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

/**
 * Manages access to the detail history table.
 * 
 */
public class DetailHistoryProvider extends ContentProvider implements
		ContentProvider.PipeDataWriter {
	/**
	 * Matches URIs under the com.jalrevex.math.persistence.DetailHistory authority. The match codes below
	 * drive every CRUD method.
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * Set in onCreate, which the platform calls before the data methods; each of them gets a
	 * readable or writable database from it per call.
	 */
	private HistoryDatabaseHelper dbHelper;

	/**
	 * Match codes from uriMatcher: the whole table, one row addressed by a numeric id segment, and
	 * the live-folder listing that only query, getType and getStreamTypes accept.
	 */
	private static final int DETAIL_HISTORY = 1;
	private static final int DETAIL_HISTORY_ENTRY = 2;
	private static final int LIVE_FOLDER_DETAIL_HISTORY = 3;

	/**
	 * Projection maps for SQLiteQueryBuilder: detailProjectionMap passes the five table columns
	 * through unchanged, while liveFolderProjectionMap exposes only _id and renames entry_id to
	 * name.
	 */
	private static HashMap detailProjectionMap;
	private static HashMap liveFolderProjectionMap;

	static ClipDescription mimeDescription = new ClipDescription(null,
			new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN });

	/**
	 * Columns fetched for a streamed entry, in this order; writeEntryToPipe reads index 1, which
	 * is entry_id.
	 */
	private static final String[] projection = new String[] {
			"_id", "entry_id",
			"created", "accessed",
			"cachefile" };

	static {
		// NO_MATCH makes any URI outside these three patterns return -1, which the methods reject
		// with IllegalArgumentException.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.jalrevex.math.persistence.DetailHistory", "detail_history", DETAIL_HISTORY);
		// The # wildcard matches only a numeric segment, so for detail_history/42
		// getPathSegments().get(1) is "42" in delete, update and query.
		uriMatcher.addURI("com.jalrevex.math.persistence.DetailHistory", "detail_history/#", DETAIL_HISTORY_ENTRY);

		uriMatcher.addURI("com.jalrevex.math.persistence.DetailHistory", "live_folders/detail_history", LIVE_FOLDER_DETAIL_HISTORY);

		detailProjectionMap = new HashMap();
		detailProjectionMap.put("_id",
				"_id");
		detailProjectionMap.put("entry_id",
				"entry_id");
		detailProjectionMap.put("created",
				"created");
		detailProjectionMap.put("accessed",
				"accessed");
		detailProjectionMap.put("cachefile",
				"cachefile");

		liveFolderProjectionMap = new HashMap();
		// With a null projection the builder selects every map value, so a live-folder query
		// returns "_id AS _id, entry_id AS name".
		liveFolderProjectionMap.put("_id", "_id AS _id");
		liveFolderProjectionMap.put("name", "entry_id AS name");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		int count;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(url)) {
		// Table URIs delete with the caller's where clause as given; a null where deletes every
		// row, and count reports how many went.
		case DETAIL_HISTORY:
			count = db.delete("detail_history", where,
					whereArgs);
			break;

		case DETAIL_HISTORY_ENTRY:
			// Builds the id filter and wraps any caller clause in parentheses so its OR terms
			// cannot widen the match: detail_history/5 with where "accessed < ?" gives "_id = 5
			// AND (accessed < ?)", and whereArgs bind only the caller's placeholders.
			String entryWhere = "_id"
					+ " = "
					+ url.getPathSegments().get(1);
			if (where != null) {
				entryWhere = entryWhere + " AND (" + where + ")";
			}
			count = db.delete("detail_history", entryWhere,
					whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + url);
		}

		// Observers of the exact URI passed in are notified even when count is 0.
		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getStreamTypes(Uri url, String mimeTypeFilter) {
		String[] result;

		switch (uriMatcher.match(url)) {
		// Directory URIs return null, which openTypedAssetFile treats as no stream and hands on to
		// the superclass.
		case DETAIL_HISTORY:
		case LIVE_FOLDER_DETAIL_HISTORY:
			result = null;
			break;

		case DETAIL_HISTORY_ENTRY:
			// Only single rows can be streamed; the result is null when the filter matches no type
			// in mimeDescription.
			result = mimeDescription.filterMimeTypes(mimeTypeFilter);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + url);
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getType(Uri url) {
		String result;

		switch (uriMatcher.match(url)) {
		case DETAIL_HISTORY:
		// The live-folder URI reports the same directory type as the table.
		case LIVE_FOLDER_DETAIL_HISTORY:
			result = "vnd.android.cursor.dir/vnd.google.detail_history";
			break;

		case DETAIL_HISTORY_ENTRY:
			result = "vnd.android.cursor.item/vnd.google.detail_history";
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + url);
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		// Only the table URI accepts inserts; id and live-folder URIs throw.
		if (uriMatcher.match(url) != DETAIL_HISTORY) {
			throw new IllegalArgumentException("Unknown URI " + url);
		}

		ContentValues values;
		if (initialValues != null) {
			// The defaults below go into this copy, leaving the caller's object unchanged.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// One timestamp serves both created and accessed, so a new row starts with equal values
		// unless the caller set either.
		Long now = Long.valueOf(System.currentTimeMillis());

		// Defaults values
		if (!values.containsKey("created")) {
			values.put("created", now);
		}

		if (!values.containsKey("accessed")) {
			values.put("accessed", now);
		}

		if (!values.containsKey("cachefile")) {
			values.put("cachefile", "");
		}

		if (!values.containsKey("entry_id")) {
			// entry_id falls back to the platform's localized "untitled" string.
			values.put("entry_id", Resources
					.getSystem().getString(android.R.string.untitled));
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, so a row id above zero means the row
		// exists.
		long rowId = db.insert("detail_history",
				"entry_id", values);

		Uri detailUri = null;
		if (rowId > 0) {
			// The returned URI is built from HistoryContract.CONTENT_URI and the new id, not from
			// the incoming URI, and observers of that item URI are notified.
			detailUri = ContentUris.withAppendedId(HistoryContract.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(detailUri, null);
			return detailUri;
		}

		throw new SQLException("Failed to insert row into " + url);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new HistoryDatabaseHelper(getContext());
		return (dbHelper == null) ? false : true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri url,
			String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Throws IllegalArgumentException for unknown URIs before any query runs.
		String[] mimeTypes = getStreamTypes(url, mimeTypeFilter);

		if (mimeTypes != null) {
			// Goes through query so the id filter and detail projection apply; for an item URI
			// this yields at most one row.
			Cursor c = query(url, projection, null, null, null);

			// An empty result means no row has that id; the cursor is closed here because no
			// writer will take it.
			if (c == null || !c.moveToFirst()) {
				if (c != null) {
					c.close();
				}
				throw new FileNotFoundException("Unable to query " + url);
			}

			// The open cursor passes to openPipeHelper, which calls writeDataToPipe with it, and
			// the writer closes it, so it must not be closed here. mimeTypes[0] is text/plain, the
			// only type offered. The length is unknown because the data is produced as it is read.
			return new AssetFileDescriptor(openPipeHelper(url, mimeTypes[0],
					opts, c, this), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
		}

		// Directory and live-folder URIs fall back to the default ContentProvider behaviour.
		return super.openTypedAssetFile(url, mimeTypeFilter, opts);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection,
			String[] selectionArgs, String sortOrder) {
		String orderBy;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// All three URI codes read the same table; they differ only in projection map and row
		// filter.
		qb.setTables("detail_history");

		switch (uriMatcher.match(url)) {
		case DETAIL_HISTORY:
			qb.setProjectionMap(detailProjectionMap);
			break;

		case DETAIL_HISTORY_ENTRY:
			qb.setProjectionMap(detailProjectionMap);
			// The id comes from the URI and is placed directly into the where clause; the #
			// pattern limits it to digits.
			qb.appendWhere("_id" + "="
					+ url.getPathSegments().get(1));
			break;

		case LIVE_FOLDER_DETAIL_HISTORY:
			qb.setProjectionMap(liveFolderProjectionMap);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + url);
		}

		// If no sort order is specified use the default
		if (TextUtils.isEmpty(sortOrder)) {
			// Default ordering puts the most recently accessed entries first.
			orderBy = "accessed" + " DESC";
		} else {
			orderBy = sortOrder;
		}

		// Get the database and run the query
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The caller's selection is ANDed with the builder's own where clause, so an item URI plus
		// a selection must satisfy both.
		Cursor c = qb.query(db, projectionIn, selection, selectionArgs, null,
				null, orderBy);

		// Registering the requested URI lets later notifyChange calls for it reach this cursor's
		// observers.
		c.setNotificationUri(getContext().getContentResolver(), url);
		return c;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int update(Uri url, ContentValues values, String where,
			String[] whereArgs) {
		int count;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Ensure the accessed time is updated
		Long now = Long.valueOf(System.currentTimeMillis());
		// Every update refreshes accessed unless the caller set it; the key is put into the
		// caller's own ContentValues object.
		if (!values.containsKey("accessed")) {
			values.put("accessed", now);
		}

		switch (uriMatcher.match(url)) {
		case DETAIL_HISTORY:
			count = db.update("detail_history", values,
					where, whereArgs);
			break;

		case DETAIL_HISTORY_ENTRY:
			// Same id-and-parentheses scheme as delete: detail_history/5 with where "entry_id = ?"
			// updates under "_id = 5 AND (entry_id = ?)".
			String entryWhere = "_id"
					+ " = "
					+ url.getPathSegments().get(1);
			if (where != null) {
				entryWhere = entryWhere + " AND (" + where + ")";
			}
			count = db.update("detail_history", values,
					entryWhere, whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + url);
		}

		getContext().getContentResolver().notifyChange(url, null);
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeDataToPipe(ParcelFileDescriptor output, Uri uri,
			String mimeType, Bundle opts, Object cursor) {
		// The Object is the cursor that openTypedAssetFile passed to openPipeHelper, hence the
		// cast.
		writeEntryToPipe(output, uri, mimeType, opts, (Cursor) cursor);
	}

	/**
	 * Writes one UTF-8 line to the pipe from the cursor's current row, which openTypedAssetFile
	 * has already moved to the first row.
	 */
	public void writeEntryToPipe(ParcelFileDescriptor output, Uri url,
			String mimeType, Bundle opts, Cursor c) {
		FileOutputStream outputStream = new FileOutputStream(
				output.getFileDescriptor());
		PrintWriter fout = null;
		try {
			fout = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));
			// With the stream projection, index 1 is entry_id, so the line holds that value.
			fout.println(c.getString(1)); // data stored in second column
		} catch (UnsupportedEncodingException e) {
		} finally {
			// The cursor is closed whatever happens, since this method owns it. The writer is
			// flushed rather than closed, and closing the stream last ends the pipe for the
			// reader.
			c.close();
			if (fout != null) {
				fout.flush();
			}
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
	}
}
