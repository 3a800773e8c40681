/*
 * Passes toolbar back-button clicks on to SwipableActivity.onToolbarBackClick, ignoring which view
 * was clicked.
 */
package com.jalrevex.math.ui;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {

    final SwipableActivity activity;

    ToolbarBackClickListener(SwipableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onToolbarBackClick();
    }

}
