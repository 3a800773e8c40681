/*
 * Adds pinch zoom to the multi-touch detector: every event goes first to a ScaleGestureDetector,
 * whose ScaleListener reports to this detector's listener, and then on to the drag and fling
 * handling.
 */
package com.android.volley.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScaleTouchGestureDetector extends MultiTouchGestureDetector {
    protected final ScaleGestureDetector scaleDetector;

    public ScaleTouchGestureDetector(Context context) {
        super(context);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }
}
