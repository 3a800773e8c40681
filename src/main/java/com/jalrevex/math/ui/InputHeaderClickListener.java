package com.jalrevex.math.ui;

import android.view.View;

/**
 * The input screen's header, when clicked, toggles composition and question search.
 */
class InputHeaderClickListener implements View.OnClickListener {
    final InputActivity activity;

    InputHeaderClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCompositionSearch();
    }
}
