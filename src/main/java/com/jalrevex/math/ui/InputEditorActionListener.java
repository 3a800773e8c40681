/*
 * Runs a search in the activity's current mode on any editor action, whatever its id.
 */
package com.jalrevex.math.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class InputEditorActionListener implements TextView.OnEditorActionListener {
    final InputActivity activity;

    InputEditorActionListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.search(activity.compositionSearch);
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
