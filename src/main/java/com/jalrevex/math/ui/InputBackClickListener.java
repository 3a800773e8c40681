/*
 * Forwards a click on its view to the input activity's back handling.
 */
package com.jalrevex.math.ui;

import android.view.View;

class InputBackClickListener implements View.OnClickListener {
    final InputActivity activity;

    InputBackClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
