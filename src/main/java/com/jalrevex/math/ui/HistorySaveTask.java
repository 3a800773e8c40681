/*
 * Saves a search-history entry by inserting the first History's content values through the
 * activity's ContentResolver; any further entries in the array are ignored.
 */
package com.jalrevex.math.ui;

import com.jalrevex.math.content.SearchHistoryProjection;
import com.jalrevex.math.module.History;
import com.zendeza.common.content.BaseAsyncTask;

class HistorySaveTask extends BaseAsyncTask {
    final InputActivity activity;

    HistorySaveTask(InputActivity activity) {
        this.activity = activity;
    }

    protected Void saveHistory(History... params) {
        History history = params[0];
        activity.getContentResolver().insert(SearchHistoryProjection.CONTENT_URI, history.toContentValues());
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The array must itself be a History[], since a plain Object[] fails this cast; the result
        // is always null.
        return saveHistory((History[]) params);
    }
}
