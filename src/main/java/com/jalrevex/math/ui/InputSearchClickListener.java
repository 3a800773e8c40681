/*
 * Starts a search on click, in whichever mode the activity's compositionSearch flag holds at that
 * moment.
 */
package com.jalrevex.math.ui;

import android.view.View;

class InputSearchClickListener implements View.OnClickListener {
    final InputActivity activity;

    InputSearchClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search(activity.compositionSearch);
    }
}
