package com.jalrevex.math.content;

import android.provider.BaseColumns;

/**
 * Two tables use this name: the one in search_history.db (history, created, accessed, cachefile)
 * and the one in JalreVexMath.db (search_type through language).
 */
public interface SearchHistoryColumns extends BaseColumns {

    public static final String TABLE_NAME = "search_history";

    public static final String CREATED = "created";

    /**
     * 最近使用时间
     * <P>
     * Type: INTEGER (System.curentTimeMillis() 毫秒)
     * </P>
     */
    public static final String ACCESSED = "accessed";

    public static final String HISTORY = "history";

    public static final String SEARCH_TYPE = "search_type";

    public static final String KEYWORD = "keyword";

    public static final String IMG_URL = "img_url";

    public static final String IMG_RAW_URL = "img_raw_url";

    public static final String IS_SEARCH_OK = "is_search_ok";

    public static final String TIMELINE = "timeline";

    public static final String CACHEFILE = "cachefile";

    public static final String SUBJECT = "subject";

    // 搜索时的语言
    public static final String LANGUAGE = "language";

    /**
     * Raw SQL order clause used when query gets no sort order; most recent access first.
     */
    public static final String DEFAULT_SORT_ORDER = "accessed DESC";

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.search_history";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.search_history";

}
