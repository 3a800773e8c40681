/*
 * Holds URIs under the com.jalrevex.math.persistence.History authority that
 * SearchHistoryProvider's matcher accepts. The provider appends new row ids to TRAILING_SLASH_URI.
 * _ID comes from BaseColumns.
 */
package com.jalrevex.math.content;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SearchHistoryUris implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.jalrevex.math.persistence.History/search_history");
    public static final Uri TRAILING_SLASH_URI = Uri.parse("content://com.jalrevex.math.persistence.History/search_history/");
    public static final Uri ITEM_URI = Uri.parse("content://com.jalrevex.math.persistence.History/search_history//#");

    public static final Uri LIVE_FOLDER_URI = Uri.parse("content://com.jalrevex.math.persistence.History/live_folders/search_history");

}
