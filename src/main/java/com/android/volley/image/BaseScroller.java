/*
 * Runs a fling and reports the current scroll position. The static create(context) picks one of
 * three concrete scrollers by SDK level, and callers then go through the abstract methods.
 */
package com.android.volley.image;

import android.content.Context;
import android.os.Build;

/**
 * Scrolls a fling; create(context) picks the scroller the SDK supports.
 */
public abstract class BaseScroller {

	public static BaseScroller create(Context context) {
		// Before Gingerbread the legacy scroller is used, before Ice Cream Sandwich the
		// OverScroller one, and from Ice Cream Sandwich on the Honeycomb one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new LegacyScroller(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new OverScrollerScroller(context);
		} else {
			return new HoneycombOverScroller(context);
		}
	}

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
