/*
 * Opens detail_history.db at version 2 with one table whose columns come from HistoryContract. Any
 * upgrade discards that table and its rows and recreates it empty.
 */
package com.jalrevex.math.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDatabaseHelper extends SQLiteOpenHelper {
	
	HistoryDatabaseHelper(Context context) {
		super(context, "detail_history.db" /* dbName */, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + HistoryContract.TABLE_NAME + " ("
                + HistoryContract._ID + " INTEGER PRIMARY KEY,"
                + HistoryContract.HISTORY_NAME + " TEXT,"
                + HistoryContract.CREATED + " INTEGER,"
                + HistoryContract.ACCESSED + " INTEGER,"
                + HistoryContract.CACHEFILE + " TEXT"
                + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table has to be dropped before onCreate, because onCreate's plain CREATE TABLE fails
		// if the table already exists.
		db.execSQL("DROP TABLE IF EXISTS " + HistoryContract.TABLE_NAME);
        onCreate(db);
	}

}
