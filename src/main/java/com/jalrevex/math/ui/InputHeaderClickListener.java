package com.jalrevex.math.ui;

import android.view.View;

/**
 * Toggles the input screen's header when clicked.
 */
class InputHeaderClickListener implements View.OnClickListener {
    final InputActivity activity;

    InputHeaderClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleHeader();
    }
}
