/*
 * Touch listener that routes touches on a TextView's right compound drawable to subclasses. On
 * each ACTION_DOWN, onTouch decides whether the touch began over the drawable and keeps that
 * answer for the whole gesture. Those gestures are fed to a GestureDetector built on this object
 * and then to onDrawableTouch, whose result becomes the event result. The detector's confirmed
 * single tap, long press and double tap map to the three drawable click methods.
 */
package com.jalrevex.math.ui.listener;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a TextView's right compound drawable. A gesture that starts on the drawable
 * goes to onDrawableTouch, and a click, long click or double click on it is reported; any other
 * touch is left to the view.
 */
public abstract class DrawableTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final TextView view;
    private final GestureDetector detector;
    private boolean onDrawable;

    public DrawableTouchListener(TextView view) {
        this.view = view;
        this.detector = new GestureDetector(view.getContext(), this);
    }

    public abstract boolean onDrawableTouch(MotionEvent event);

    public abstract boolean onDrawableClick(MotionEvent event);

    public abstract boolean onDrawableLongClick(MotionEvent event);

    public abstract boolean onDrawableDoubleClick(MotionEvent event);

    private boolean isOnDrawable(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; with none set, no touch counts as
        // on it.
        Drawable drawable = view.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        // Example: a 400 px wide view with 16 px right padding and a 48 px drawable accepts x from
        // 336 to 400, so the padding counts as part of the drawable.
        int left = view.getWidth() - view.getPaddingRight() - drawable.getBounds().width();
        return event.getX() >= left && event.getX() <= view.getWidth();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided only on the first finger down, so a gesture that slides off the drawable
            // stays routed here.
            onDrawable = isOnDrawable(event);
        }
        if (!onDrawable) {
            // Returning false leaves every touch that began off the drawable to the view's own
            // handling.
            return false;
        }
        // The detector must see every event of the gesture, or it cannot recognise taps and double
        // taps.
        detector.onTouchEvent(event);
        return onDrawableTouch(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return onDrawableClick(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // onLongPress returns void, so the result of onDrawableLongClick is dropped.
        onDrawableLongClick(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return onDrawableDoubleClick(e);
    }
}
