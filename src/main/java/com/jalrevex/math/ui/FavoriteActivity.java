/*
 * Lists favorite questions from DatabaseManager for the subject chosen in the grid, PAGE_SIZE rows
 * at a time. Each page after the first is keyed by the favoriteId of the last row shown. favorites
 * and the adapter are filled in step, so a list position gives the Favorite passed to
 * DetailActivity. Each resume and each subject pick reload the first page, and the more view
 * appends the next one.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.djcud.djiuee.R;
import com.jalrevex.math.content.DatabaseManager;
import com.jalrevex.math.module.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite questions, newest first, filtered by the subject chosen in the subject grid and
 * read a page at a time; an item opens DetailActivity.
 */
public class FavoriteActivity extends SwipableActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Also decides whether the more view shows: only a full page suggests that more rows follow.
     */
    static final int PAGE_SIZE = 20;

    private SubjectAdapter subjectAdapter;
    private ArrayAdapter<String> adapter;
    /**
     * Index-aligned with the adapter's rows; both are cleared and filled together in loadPage.
     */
    private final List<Favorite> favorites = new ArrayList<Favorite>();
    private View moreView;
    private View emptyView;
    /**
     * Passed unchanged to queryFavorites; it stays empty until a subject is picked in the grid.
     */
    private String subjectKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        setTitle(R.string.favorite_title);
        initToolbar();
        initHeader();

        subjectAdapter = new SubjectAdapter();
        GridView subjectGrid = (GridView) findView(R.id.subject_grid);
        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setOnItemClickListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findView(R.id.favorite_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        moreView = findView(R.id.favorite_more);
        moreView.setOnClickListener(this);
        emptyView = findView(R.id.favorite_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows the favorites added or removed in DetailActivity.
        loadPage(true);
    }

    /**
     * Reads the first page again, or the page after the last favorite shown.
     */
    private void loadPage(boolean first) {
        if (first) {
            favorites.clear();
            adapter.clear();
        }
        // A null offset asks for the first page; after 20 rows, the 20th row's favoriteId is where
        // the next page starts.
        Long offsetId = favorites.isEmpty() ? null : favorites.get(favorites.size() - 1).favoriteId;
        List<Favorite> page = DatabaseManager.getInstance().queryFavorites(subjectKey, offsetId, PAGE_SIZE);
        if (page != null) {
            for (Favorite favorite : page) {
                favorites.add(favorite);
                adapter.add(favorite.questionContent);
            }
        }
        // A page of 20 shows the more view and a page of 7 hides it. With exactly 40 favorites,
        // the second page is full, so one more tap returns an empty page and then hides the view.
        moreView.setVisibility(page != null && page.size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        loadPage(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves both the subject grid and the list; the parent's id tells them apart.
        if (parent.getId() == R.id.subject_grid) {
            SubjectItem subject = subjectAdapter.getSubject(position);
            subjectAdapter.setSelectedIndex(subject.id);
            subjectKey = subject.key;
            loadPage(true);
        } else {
            // Uses the same position in favorites that the adapter row has.
            startActivity(new Intent(this, DetailActivity.class).putExtra("args-question", favorites.get(position)));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
