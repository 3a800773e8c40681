package com.android.volley.image;

/**
 * Receives the gestures recognised by a gesture detector.
 */
public interface GestureListener {

	/**
	 * Notified when a scale occurs.
	 * 
	 * @param scaleFactor
	 *            scale factor.
	 */
	void onScale(float scaleFactor, float focusX, float focusY);

	/**
	 * Notified when drag occurs.
	 * 
	 * @param dx
	 *            The vector of this drag
	 * @param dy
	 */
	void onDrag(float dx, float dy);

	/**
	 * Notified when a fling event occurs
	 * 
	 * @param startX
	 *            X coordinate of the last touch event
	 * @param startY
	 *            Y coordinate of the last touch event
	 * @param velocityX
	 *            The velocity of this fling measured in pixels per second along
	 *            the x axis.
	 * @param velocityY
	 *            The velocity of this fling measured in pixels per second along
	 *            the y axis.
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);
}
