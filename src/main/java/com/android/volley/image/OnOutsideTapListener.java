package com.android.volley.image;

import android.view.View;

/**
 * A callback to be invoked when the view is tapped with a single
 * tap.
 */
public interface OnOutsideTapListener {

	/**
	 * A callback to receive where the user taps on the view, whether on the photo or not.
	 *
	 * @param view - View the user tapped.
	 * @param x    - x coordinate of the tap in the view, in pixels.
	 * @param y    - y coordinate of the tap in the view, in pixels.
	 */
	void onOutsideTap(View view, float x, float y);

}
