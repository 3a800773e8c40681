/*
 * Creates one search_history table with _id, history, created, accessed and cachefile, named
 * through SearchHistoryColumns. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
 * the stored version is below 2. onUpgrade keeps nothing, so every saved history row is lost on
 * upgrade.
 */
package com.jalrevex.math.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Backs SearchHistoryProvider in search_history.db at version 2, a separate file from the
 * search_history table in JalreVexMath.db.
 */
class SearchHistoryDatabaseHelper extends SQLiteOpenHelper {
	
	SearchHistoryDatabaseHelper(Context context) {
		super(context, "search_history.db" /* dbName */, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + SearchHistoryColumns.TABLE_NAME + " ("
                + SearchHistoryColumns._ID + " INTEGER PRIMARY KEY,"
                + SearchHistoryColumns.HISTORY + " TEXT,"
                + SearchHistoryColumns.CREATED + " INTEGER,"
                + SearchHistoryColumns.ACCESSED + " INTEGER,"
                + SearchHistoryColumns.CACHEFILE + " TEXT"
                + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("SearchHistoryProvider", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Dropping first keeps the following CREATE TABLE in onCreate from failing on an existing
        // table. IF EXISTS lets this also run when the table is missing.
        db.execSQL("DROP TABLE IF EXISTS " + SearchHistoryColumns.TABLE_NAME);
        onCreate(db);
	}

}
