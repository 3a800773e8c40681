/*
 * A Runnable that shows or hides BrowserActivity's header title, so the change can be posted for
 * later. Hiding uses INVISIBLE rather than GONE, so the title keeps its space in the layout.
 */
package com.jalrevex.math.ui;

import android.view.View;

class ShowTitleTask implements Runnable {

    final BrowserActivity activity;
    final boolean visible;

    ShowTitleTask(BrowserActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.headerTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
