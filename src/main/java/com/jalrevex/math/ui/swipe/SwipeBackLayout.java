/*
 * Frame layout that lets its first child be dragged right from the left edge to close the page.
 * track handles both intercepted and direct touch events. A down within 24 dp of the left edge
 * makes the gesture trackable, and a mostly rightward move past the touch slop starts the drag and
 * reports onSwipeStarted. On release the content animates either off to the right or back to zero.
 * The layout itself is the Runnable run when the slide-off animation ends, and it reports
 * onSwipeFinished.
 */
package com.jalrevex.math.ui.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jalrevex.math.util.DisplayUtil;

/**
 * 从左边缘向右拖动内容，拖过一半宽度后松手即移出页面
 */
public class SwipeBackLayout extends FrameLayout implements Runnable {

    private final int edgeSize;
    private final int touchSlop;
    private SwipeListener listener;
    private float downX;
    private float downY;
    private boolean trackable;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        // At density 2 the edge strip is 48 px wide.
        edgeSize = DisplayUtil.dpToPx(context, 24);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keeps receiving the events of an edge gesture that has not yet become a drag, so later
        // moves can still start one.
        return track(ev) || trackable;
    }

    private boolean track(MotionEvent ev) {
        final View content = getChildAt(0);
        // Without content or a listener nothing is tracked and every touch passes through.
        if (null == content || null == listener) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                trackable = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = ev.getX() - downX;
                // The drag starts only once rightward travel exceeds both the slop and the
                // vertical travel, so vertical scrolling in the content is left alone.
                if (trackable && !dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    listener.onSwipeStarted();
                }
                if (dragging) {
                    // Moving back left past the starting point clamps to 0, so the content never
                    // moves left of its place.
                    content.setTranslationX(Math.max(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final boolean released = dragging;
                if (released) {
                    // Example: on a 1080 px wide layout the content must be past 540 px to close;
                    // anything less springs back.
                    if (content.getTranslationX() > getWidth() / 2) {
                        listener.onSwipeOver();
                        content.animate().translationX(getWidth()).withEndAction(this);
                    } else {
                        listener.onSwipeCanceled();
                        content.animate().translationX(0);
                    }
                }
                trackable = false;
                dragging = false;
                // The up or cancel is consumed only when it ended a drag.
                return released;
        }
        // Once dragging, returning true from onInterceptTouchEvent takes the rest of the gesture
        // away from the children.
        return dragging;
    }

    @Override
    public void run() {
        // Runs as the end action of the slide-off animation started on release.
        listener.onSwipeFinished();
    }

}
