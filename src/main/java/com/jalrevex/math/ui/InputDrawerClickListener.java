/*
 * Opens the input activity's drawer when the view it listens to is clicked.
 */
package com.jalrevex.math.ui;

import android.view.View;

class InputDrawerClickListener implements View.OnClickListener {
    final InputActivity activity;

    InputDrawerClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDrawer();
    }
}
