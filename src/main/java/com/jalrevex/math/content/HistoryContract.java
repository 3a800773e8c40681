/*
 * Names the detail_history URIs under the com.jalrevex.math.persistence.DetailHistory authority,
 * and the table and column names HistoryDatabaseHelper uses to build detail_history.db.
 */
package com.jalrevex.math.content;

import android.net.Uri;
import android.provider.BaseColumns;

public final class HistoryContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.jalrevex.math.persistence.DetailHistory/detail_history");
    public static final Uri TRAILING_SLASH_URI = Uri.parse("content://com.jalrevex.math.persistence.DetailHistory/detail_history/");
    public static final Uri ITEM_URI = Uri.parse("content://com.jalrevex.math.persistence.DetailHistory/detail_history//#");

    public static final Uri LIVE_FOLDER_URI = Uri.parse("content://com.jalrevex.math.persistence.DetailHistory/live_folders/detail_history");

	public static final String TABLE_NAME= "detail_history";
	
	/**
	 * The Java name and the column name differ: the column is entry_id.
	 */
	public static final String HISTORY_NAME = "entry_id";
	
	public static final String CREATED = "created";
	
	public static final String ACCESSED = "accessed";
	
	public static final String CACHEFILE = "cachefile";
	
}
