/*
 * Detects drags and flings from touch events and reports them to the GestureListener set through
 * setListener, which must be set before moves arrive. A drag starts once the pointer is touchSlop
 * away from the down point; each later move reports the change since the last reported point. On
 * up, a velocity tracker fed during the drag decides whether a fling is reported.
 */
package com.android.volley.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

@TargetApi(3)
class TouchGestureDetector extends BaseGestureDetector {
	protected GestureListener listener;

	float lastX;
	float lastY;

	/**
	 * The minimum velocity threshold for experiencing a fling event.
	 */
	final float minFlingVelocity;

	/**
	 * The minimum distance that the pointer must be moved before we consider
	 * the user to be dragging the finger along the screen.
	 */
	final float touchSlop;

	private VelocityTracker velocityTracker;
	private boolean dragging;

	public TouchGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public void setListener(GestureListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.velocityTracker = VelocityTracker.obtain();
			if (null != velocityTracker) {
				velocityTracker.addMovement(event);
			} else {
				Log.i("CupcakeGestureDetector", "Velocity tracker is null");
			}

			lastX = getActiveX(event);
			lastY = getActiveY(event);
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(event);
			final float y = getActiveY(event);
			final float dx = x - lastX,
					dy = y - lastY;

			if (!dragging) {
				// Once the slop is crossed, dragging stays true until the next down; with a slop
				// of 8 px, a move of (6, 6) is 8.49 px and starts the drag.
				dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}

			if (dragging) {
				listener.onDrag(dx, dy);

				lastX = x;
				lastY = y;

				if (null != velocityTracker) {
					velocityTracker.addMovement(event);
				}
			}
			break;
		}

		case MotionEvent.ACTION_UP:
			if (dragging && null != velocityTracker) {
				lastX = getActiveX(event);
				lastY = getActiveY(event);

				// Compute velocity in pixels per second
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);

				final float velocityX = velocityTracker.getXVelocity(), velocityY = velocityTracker.getYVelocity();

				// If the velocity is at least minVelocity, perform a fling
				if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= minFlingVelocity) {
					// Velocities are negated for onFling: a finger moving right gives a negative x
					// velocity, matching the scroll position, which decreases as the image moves
					// right.
					listener.onFling(lastX, lastY, -velocityX, -velocityY);
				}
			}

			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				// The tracker is recycled on up or cancel, and a new one is obtained on each down.
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		return true;
	}

	float getActiveX(MotionEvent event) {
		return event.getX();
	}

	float getActiveY(MotionEvent event) {
		return event.getY();
	}
}
