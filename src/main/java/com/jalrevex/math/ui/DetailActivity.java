/*
 * Fills a detail screen from its intent. When args-topic is true, the title and content extras are
 * shown and the favorite toggle is hidden. Otherwise the Favorite parcel args-question supplies
 * the content, its options one per line, and a subject whose name is looked up from subjectName.
 * The toggle reads and writes DatabaseManager and is relabeled after each change. The scroll
 * view's callbacks show and hide the header.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.content.DatabaseManager;
import com.jalrevex.math.module.Favorite;
import com.jalrevex.math.widget.AnimScrollListener;
import com.jalrevex.math.widget.ImageTextView;
import com.jalrevex.math.widget.JYScrollView;

/**
 * Shows a composition (args-topic with title and content) or a question (args-question); a
 * question can be added to or removed from the favorites.
 */
public class DetailActivity extends SwipableActivity implements View.OnClickListener, AnimScrollListener {
    /**
     * Stays null for a composition; the favorite click listener is set only in the question
     * branch, so onClick never sees it null.
     */
    private Favorite question;
    private TextView favoriteView;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setTitle(R.string.detail_title);
        initToolbar();
        initHeader();

        header = findView(R.id.detail_header);
        ((JYScrollView) findView(R.id.detail_scroll)).setScrollListener(this, header.getLayoutParams().height);
        TextView titleView = (TextView) findView(R.id.detail_title);
        TextView optionsView = (TextView) findView(R.id.detail_options);
        ImageTextView contentView = (ImageTextView) findView(R.id.detail_content);
        favoriteView = (TextView) findView(R.id.detail_favorite);

        Intent intent = getIntent();
        if (intent.getBooleanExtra("args-topic", false)) {
            titleView.setText(intent.getStringExtra("title"));
            contentView.setContentText(intent.getStringExtra("content"));
            favoriteView.setVisibility(View.GONE);
        } else {
            question = (Favorite) intent.getParcelableExtra("args-question");
            SubjectAdapter subjects = new SubjectAdapter();
            // subjectName holds a subject key, so indexOfSubject turns it into an index and
            // getSubject then gives the shown name.
            titleView.setText(subjects.getSubject(subjects.indexOfSubject(question.subjectName)).name);
            contentView.setContentText(question.questionContent);
            // Options can be null, for example when the result had no options text, and then the
            // options view keeps its empty text.
            if (question.options != null) {
                optionsView.setText(TextUtils.join("\n", question.options));
            }
            favoriteView.setOnClickListener(this);
            updateFavorite();
        }
    }

    private void updateFavorite() {
        // The label names the action the next tap will take: unfavorite when the question is
        // stored, favorite when it is not.
        favoriteView.setText(DatabaseManager.getInstance().isFavorite(question.questionId)
                ? R.string.detail_unfavorite : R.string.detail_favorite);
    }

    @Override
    public void onClick(View v) {
        DatabaseManager manager = DatabaseManager.getInstance();
        // The state is read from the database on each tap rather than cached, so two quick taps
        // add and then remove.
        if (manager.isFavorite(question.questionId)) {
            manager.removeFavorite(question.questionId);
        } else {
            manager.addFavorite(question);
        }
        updateFavorite();
    }

    @Override
    public void onAnimScrollShown() {
        header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimScrollHidden() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onScrollToBottom() {
    }
}
