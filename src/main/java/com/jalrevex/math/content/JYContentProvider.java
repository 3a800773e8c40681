/*
 * Routes content URIs for the user and search_history tables under one authority. A static
 * UriMatcher classifies each URI as a table or a numeric-id URI, and query, doInsert, doUpdate,
 * doDelete and getType switch on that code to call a per-table helper. Update and delete narrow id
 * URIs to one row through whereWithId and argsWithId. Each write notifies observers of the
 * incoming URI only when something changed, while the overridden no-argument notifyChange does
 * nothing. The database helper comes from DatabaseManager.getInstance().
 */
package com.jalrevex.math.content;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.zendeza.common.content.SQLiteContentProvider;

/**
 * Provider for the user and search_history tables under the com.jalrevex.math.content authority.
 * The superclass supplies the database and the write entry points.
 */
public class JYContentProvider extends SQLiteContentProvider {

	private static final UriMatcher uriMatcher;

	/**
	 * USER and SEARCH_HISTORY address a whole table, and USER_ID and SEARCH_HISTORY_ID address one
	 * row via a trailing numeric segment; isIdUri tests for those two row codes.
	 */
	private static final int USER = 1;

	private static final int USER_ID = 2;

	private static final int SEARCH_HISTORY = 3;

	private static final int SEARCH_HISTORY_ID = 4;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(
				"com.jalrevex.math.content",
				"user", USER);

		uriMatcher.addURI(
				"com.jalrevex.math.content",
				"user" + "/#",
				USER_ID);

		uriMatcher.addURI(
				"com.jalrevex.math.content",
				"search_history",
				SEARCH_HISTORY);

		uriMatcher.addURI(
				"com.jalrevex.math.content",
				"search_history"
						+ "/#", SEARCH_HISTORY_ID);
	}

	/**
	 * Returns the new row id, or -1 from SQLiteDatabase.insert on failure, which doInsert checks.
	 */
	private long insertUser(ContentValues values) {
		return database.insert("user", null, values);
	}

	private Cursor queryUser(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, boolean isLastId) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables("user");

		// Requested columns are resolved against the map from UserProjection.
		queryBuilder.setProjectionMap(UserProjection.buildProjectionMap());

		if (isLastId) {
			// For user/7 this adds _id=7 to the builder's where clause, which SQLiteQueryBuilder
			// ANDs with any caller selection.
			queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
		}

		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			// Unsorted queries return rows in ascending id order.
			orderBy = "_id ASC";
		} else {
			orderBy = sortOrder;
		}

		SQLiteOpenHelper databaseHelper = getDatabaseHelper();

		// Reads through the helper from getDatabaseHelper rather than the database field used by
		// the write helpers.
		return queryBuilder.query(databaseHelper.getWritableDatabase(), projection,
				selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * For id URIs, the trailing path id is added to the where clause as a bound argument.
	 */
	private static boolean isIdUri(Uri uri) {
		int match = uriMatcher.match(uri);
		return match == USER_ID || match == SEARCH_HISTORY_ID;
	}

	/**
	 * For user/7 with where "name=?" and args ["x"], DatabaseUtils gives "(name=?) AND (_id=?)"
	 * with args ["x", "7"]; a null where becomes "_id=?" and null args become ["7"]. Table URIs
	 * pass both through unchanged.
	 */
	private static String whereWithId(Uri uri, String where) {
		return isIdUri(uri) ? DatabaseUtils.concatenateWhere(where, "_id=?") : where;
	}

	private static String[] argsWithId(Uri uri, String[] args) {
		return isIdUri(uri) ? DatabaseUtils.appendSelectionArgs(args, new String[] {uri.getLastPathSegment()}) : args;
	}

	private int updateUser(Uri uri, ContentValues values, String where,
			String[] args) {
		return database.update("user", values, whereWithId(uri, where), argsWithId(uri, args));
	}

	private int deleteUser(Uri uri, String where, String[] args) {

		return database.delete("user",
				whereWithId(uri, where), argsWithId(uri, args));
	}

	private long insertSearchHistory(ContentValues values) {
		return database.insert("search_history",
				null, values);
	}

	private Cursor querySearchHistory(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder,
			boolean isLastId) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables("search_history");

		queryBuilder.setProjectionMap(SearchHistoryProjection.buildProjectionMap());

		// Same id handling as queryUser: the last path segment is put directly into the where
		// clause.
		if (isLastId) {
			queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
		}

		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "_id ASC";
		} else {
			orderBy = sortOrder;
		}

		SQLiteOpenHelper databaseHelper = getDatabaseHelper();

		return queryBuilder.query(databaseHelper.getWritableDatabase(), projection,
				selection, selectionArgs, null, null, orderBy);
	}

	private int updateSearchHistory(Uri uri, ContentValues values,
			String where, String[] args) {
		return database.update("search_history",
				values, whereWithId(uri, where), argsWithId(uri, args));
	}

	private int deleteSearchHistory(Uri uri, String where, String[] args) {
		return database.delete("search_history",
				whereWithId(uri, where), argsWithId(uri, args));
	}

	@Override
	protected int doUpdate(Uri uri, ContentValues values, String where,
			String[] args) {
		int count;
		// Table and id URIs of a table go to the same helper; the id restriction is added inside
		// it.
		switch (uriMatcher.match(uri)) {
		case USER:
		case USER_ID:
			count = updateUser(uri, values, where, args);
			break;
		case SEARCH_HISTORY:
		case SEARCH_HISTORY_ID:
			count = updateSearchHistory(uri, values, where, args);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers hear nothing when no row matched.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return count;
	}

	@Override
	protected int doDelete(Uri uri, String where, String[] args) {
		int count;
		switch (uriMatcher.match(uri)) {
		case USER:
		case USER_ID:
			count = deleteUser(uri, where, args);
			break;
		case SEARCH_HISTORY:
		case SEARCH_HISTORY_ID:
			count = deleteSearchHistory(uri, where, args);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return count;
	}

	@Override
	protected SQLiteOpenHelper createDatabaseHelper(Context context) {
		// The context argument is not used.
		return DatabaseManager.getInstance();
	}

	@Override
	protected Uri doInsert(Uri uri, ContentValues values) {
		long id = -1;

		// Only table URIs insert; id URIs and unknown URIs leave id at -1, so null is returned
		// instead of an exception.
		switch (uriMatcher.match(uri)) {
		case USER:
			id = insertUser(values);
			break;
		case SEARCH_HISTORY:
			id = insertSearchHistory(values);
			break;
		}

		if (id != -1) {
			getContext().getContentResolver().notifyChange(uri, null);
			// The new id is appended to the incoming URI, so search_history becomes
			// search_history/12 for row 12.
			return Uri.withAppendedPath(uri, String.valueOf(id));
		}

		return null;
	}

	@Override
	protected void notifyChange() {
	}

	@Override
	public String getType(Uri uri) {
		// Unknown URIs yield null here rather than an exception.
		String type = null;
		switch (uriMatcher.match(uri)) {
		case USER:
			type = "vnd.android.cursor.dir/composition";
			break;
		case USER_ID:
			type = "vnd.android.cursor.item/composition";
			break;
		case SEARCH_HISTORY:
			type = "vnd.android.cursor.dir/history";
			break;
		case SEARCH_HISTORY_ID:
			type = "vnd.android.cursor.item/history";
			break;
		}

		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case USER:
			cursor = queryUser(uri, projection, selection, selectionArgs,
					sortOrder, false);
			break;
		case USER_ID:
			cursor = queryUser(uri, projection, selection, selectionArgs,
					sortOrder, true);
			break;
		case SEARCH_HISTORY:
			cursor = querySearchHistory(uri, projection, selection,
					selectionArgs, sortOrder, false);
			break;
		case SEARCH_HISTORY_ID:
			cursor = querySearchHistory(uri, projection, selection,
					selectionArgs, sortOrder, true);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// The cursor is never null here, because unmatched URIs throw above.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}
}
