package com.zendeza.common.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider over one SQLiteOpenHelper. insert, update and delete each run their do* method in a
 * transaction on the writable database (the database field), then call notifyChange when rows
 * changed.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

	private SQLiteOpenHelper databaseHelper;

	/**
	 * Set to the writable database just before each do* method runs; do* methods use it.
	 */
	protected SQLiteDatabase database;

	protected abstract SQLiteOpenHelper createDatabaseHelper(Context context);

	protected abstract Uri doInsert(Uri uri, ContentValues values);

	protected abstract int doUpdate(Uri uri, ContentValues values, String where, String[] args);

	protected abstract int doDelete(Uri uri, String where, String[] args);

	protected abstract void notifyChange();

	@Override
	public boolean onCreate() {
		// The helper is made on first use: providers are created before the Application's
		// onCreate, and a helper may need what that sets up.
		return true;
	}

	/**
	 * Synchronized so concurrent first calls create a single helper.
	 */
	public synchronized SQLiteOpenHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = createDatabaseHelper(getContext());
		}
		return databaseHelper;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri result;
		database = getDatabaseHelper().getWritableDatabase();
		database.beginTransaction();
		// If a do* method throws, endTransaction rolls back without success, and no change is
		// notified.
		try {
			result = doInsert(uri, values);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		// notifyChange runs after the transaction ends, so observers read committed rows. A null
		// result means nothing was inserted.
		if (result != null) {
			notifyChange();
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		int count;
		database = getDatabaseHelper().getWritableDatabase();
		database.beginTransaction();
		try {
			count = doUpdate(uri, values, where, args);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String where, String[] args) {
		int count;
		database = getDatabaseHelper().getWritableDatabase();
		database.beginTransaction();
		try {
			count = doDelete(uri, where, args);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

}
