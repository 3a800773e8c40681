/*
 * Base for touch handlers: onTouchEvent turns a view's motion events into onDown, onMove plus
 * onDrag, or onScale calls that subclasses override. A second finger going down picks a scale
 * direction from how the two fingers lie and records their span. While scaling, each move reports
 * the current span divided by that start span. Once scaling has started, moves with one finger
 * left report nothing until the next first-finger down resets the state.
 */
package com.jalrevex.math.ui.gesture;

import android.view.MotionEvent;

/**
 * Turns raw touch events into down, move/drag and two-finger scale callbacks. The scale is the
 * fingers' distance over their distance when the second finger went down.
 */
public abstract class TouchGestureListener {
    private float startSpan;
    private ScaleDirection direction;
    private boolean scaling;

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scaling = false;
            onDown(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Only the second finger sets up a scale; a third finger leaves the direction and
            // start span unchanged.
            if (event.getPointerCount() == 2) {
                float dx = Math.abs(event.getX(0) - event.getX(1));
                float dy = Math.abs(event.getY(0) - event.getY(1));
                // A finger pair lying mostly along one axis scales that axis only
                if (dx > dy * 2) {
                    // Example: fingers 300 px apart across and 100 px apart down give 300 > 200,
                    // so HORIZONTAL; 150 across and 100 down give DIAGONAL.
                    direction = ScaleDirection.HORIZONTAL;
                } else if (dy > dx * 2) {
                    direction = ScaleDirection.VERTICAL;
                } else {
                    direction = ScaleDirection.DIAGONAL;
                }
                startSpan = span(event);
                // A zero span (both fingers on one point) would make every ratio divide by zero,
                // so scaling stays off and moves go to onMove and onDrag instead.
                scaling = startSpan > 0;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (scaling && event.getPointerCount() >= 2) {
                // Example: a start span of 200 px and a current span of 300 px give 1.5; the
                // subclass's result becomes the event result.
                return onScale(span(event) / startSpan, direction);
            }
            if (!scaling) {
                onMove(event.getX(), event.getY());
                return onDrag(event.getX(), event.getY());
            }
            break;
        default:
            break;
        }
        // Other actions, and moves while scaling with fewer than two fingers, are still reported
        // as consumed.
        return true;
    }

    /**
     * Distance between pointers 0 and 1; both callers check that at least two pointers are down.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void onDown(float x, float y) {
    }

    public void onMove(float x, float y) {
    }

    public boolean onDrag(float x, float y) {
        return false;
    }

    public boolean onScale(float scale, ScaleDirection direction) {
        return false;
    }
}
