/*
 * Passes each of the four swipe events (started, canceled, over, finished) on to the
 * SwipableActivity method of the same name.
 */
package com.jalrevex.math.ui;

import com.jalrevex.math.ui.swipe.SwipeListener;

class SwipableCallback extends SwipeListener {

    final SwipableActivity activity;

    SwipableCallback(SwipableActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSwipeStarted() {
        activity.onSwipeStarted();
    }

    @Override
    public void onSwipeCanceled() {
        activity.onSwipeCanceled();
    }

    @Override
    public void onSwipeOver() {
        activity.onSwipeOver();
    }

    @Override
    public void onSwipeFinished() {
        activity.onSwipeFinished();
    }

}
