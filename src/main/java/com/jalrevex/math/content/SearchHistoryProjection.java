/*
 * CONTENT_URI joins ContentAuthority's base with "search_history". buildProjectionMap maps the
 * eight JalreVexMath.db search_history columns, search_type through language, each to itself. _ID
 * and the history, created, accessed and cachefile columns are not in the map.
 */
package com.jalrevex.math.content;

import android.net.Uri;

import com.zendeza.common.content.ProjectionMap;
import com.zendeza.common.content.ProjectionMapBuilder;

/**
 * CONTENT_URI uses the com.jalrevex.math.content authority, not the one SearchHistoryProvider
 * matches.
 */
public final class SearchHistoryProjection implements SearchHistoryColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ContentAuthority.AUTHORITY_URI, "search_history");

    /**
     * Builds a new map on every call through ProjectionMapBuilder, adding columns in the listed
     * order.
     */
    public static final ProjectionMap buildProjectionMap() {
        return new ProjectionMapBuilder()
                .add(SearchHistoryColumns.SEARCH_TYPE, SearchHistoryColumns.SEARCH_TYPE)
                .add(SearchHistoryColumns.KEYWORD, SearchHistoryColumns.KEYWORD)
                .add(SearchHistoryColumns.IMG_URL, SearchHistoryColumns.IMG_URL)
                .add(SearchHistoryColumns.IMG_RAW_URL, SearchHistoryColumns.IMG_RAW_URL)
                .add(SearchHistoryColumns.IS_SEARCH_OK, SearchHistoryColumns.IS_SEARCH_OK)
                .add(SearchHistoryColumns.TIMELINE, SearchHistoryColumns.TIMELINE)
                .add(SearchHistoryColumns.SUBJECT, SearchHistoryColumns.SUBJECT)
                .add(SearchHistoryColumns.LANGUAGE, SearchHistoryColumns.LANGUAGE)
                .build();
    }

}
