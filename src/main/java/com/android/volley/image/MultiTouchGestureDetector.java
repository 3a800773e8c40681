/*
 * Makes drags follow one tracked pointer: it keeps the active pointer's id across multi-touch
 * events and resolves its index before each event reaches the base class, which reads positions
 * through getActiveX and getActiveY.
 */
package com.android.volley.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class MultiTouchGestureDetector extends TouchGestureDetector {
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;

	private int activePointerIndex = 0;

	public MultiTouchGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = getPointerIndex(event.getAction());
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
				activePointerId = event.getPointerId(newPointerIndex);
				this.lastX = event.getX(newPointerIndex);
				this.lastY = event.getY(newPointerIndex);
			}
			break;
		}

		// The index is looked up for every event because indices shift as pointers go down or up;
		// with no active pointer, id 0 is used.
		activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
		return super.onTouchEvent(event);
	}

	@Override
	float getActiveX(MotionEvent event) {
		try {
			return event.getX(activePointerIndex);
		} catch (Exception e) {
			return event.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent event) {
		try {
			return event.getY(activePointerIndex);
		} catch (Exception e) {
			return event.getY();
		}
	}
}
