/*
 * Recognises drags, flings and scales and reports them to a GestureListener. The static
 * create(context, listener) checks the running SDK and builds one of three concrete detectors. It
 * attaches the listener before returning, so a detector from create is ready to receive touch
 * events.
 */
package com.android.volley.image;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * Recognises drags, flings and scales; create(context, listener) picks the detector the SDK supports.
 */
public abstract class BaseGestureDetector {

	public static BaseGestureDetector create(Context context, GestureListener listener) {
		final int sdkVersion = Build.VERSION.SDK_INT;
		BaseGestureDetector detector;
		// Below Eclair the plain touch detector is used. Below Froyo the multi-touch one is used.
		// Any later SDK gets the scale detector.
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
			detector = new TouchGestureDetector(context);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {
			detector = new MultiTouchGestureDetector(context);
		} else {
			detector = new ScaleTouchGestureDetector(context);
		}
		detector.setListener(listener);
		return detector;
	}

	/**
	 * For example, ACTION_POINTER_DOWN for the second finger is 0x0105; masking with 0xff00 and
	 * shifting by 8 gives pointer index 1.
	 */
	static int getPointerIndex(int action) {
		return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	public abstract void setListener(GestureListener listener);
}
