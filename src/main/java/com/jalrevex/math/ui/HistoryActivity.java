/*
 * Rebuilds the history list on every resume from the search history content provider, ordered by
 * TIMELINE descending. Each row becomes a History kept in histories, in step with the adapter's
 * labels. A tapped position then gives the History whose keyword, subject and type are sent again
 * to ResultActivity.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.djcud.djiuee.R;
import com.jalrevex.math.content.SearchHistoryProjection;
import com.jalrevex.math.module.History;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first; an item runs its search again.
 */
public class HistoryActivity extends SwipableActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<String> adapter;
    private final List<History> histories = new ArrayList<History>();
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setTitle(R.string.history_title);
        initToolbar();
        initHeader();

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findView(R.id.history_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyView = findView(R.id.history_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are cleared first, or each resume would append the whole history again.
        histories.clear();
        adapter.clear();
        Cursor cursor = getContentResolver().query(SearchHistoryProjection.CONTENT_URI, null, null, null,
                SearchHistoryProjection.TIMELINE + " DESC");
        try {
            // The cursor is closed in finally even if reading a row throws.
            while (cursor.moveToNext()) {
                History history = new History(cursor);
                histories.add(history);
                // The label is month-day and 24-hour time, two spaces, then the keyword, or the
                // photo label for a type 3 search.
                adapter.add(DateFormat.format("MM-dd HH:mm", history.timeline) + "  "
                        + (history.searchType == 3 ? getString(R.string.history_photo) : history.keyword));
            }
        } finally {
            cursor.close();
        }
        emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        History history = histories.get(position);
        // Uses the same extras that InputActivity.search sends, so the results screen runs the
        // search as before.
        Intent intent = new Intent(this, ResultActivity.class).putExtra("search_key", history.keyword)
                .putExtra("subjectID", history.subject).putExtra("search_data_type", history.searchType);
        if (history.searchType == 3) {
            // Only photo searches carry this; ResultActivity reads it as the photo id.
            intent.putExtra("args-image-path", history.imageUrl);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
