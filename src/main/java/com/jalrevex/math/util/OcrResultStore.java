package com.jalrevex.math.util;

import com.jalrevex.math.content.SearchHistoryProjection;
import com.jalrevex.math.module.History;
import com.jalrevex.math.module.Language;
import com.zendeza.common.BaseApplication;

/**
 * Records each photo search as a search_history row (search type 3, the photo id as its image),
 * the table the history screen lists.
 */
public class OcrResultStore {

	private static OcrResultStore instance;

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized OcrResultStore getInstance() {
		if (instance == null) {
			instance = new OcrResultStore();
		}
		return instance;
	}

	public void saveResult(String photoId, int searchOk) {
		// The same photoId goes in twice; every value but searchOk and the time is fixed.
		History history = new History(3, "", photoId, photoId, searchOk, System.currentTimeMillis(), 0,
				Language.CHINESE);
		BaseApplication.getInstance().getContentResolver().insert(SearchHistoryProjection.CONTENT_URI,
				history.toContentValues());
	}
}
