/*
 * Applies a composition-search toggle: it stores the new mode on the activity first, so later
 * searches use it, then searches in that mode right away.
 */
package com.jalrevex.math.ui;

import com.jalrevex.math.widget.BooleanListener;

class InputSwitchListener implements BooleanListener {
    final InputActivity activity;

    InputSwitchListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(boolean enabled) {
        activity.compositionSearch = enabled;
        activity.search(enabled);
    }
}
