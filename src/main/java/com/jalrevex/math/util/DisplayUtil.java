/*
 * Screen-size helpers: converting dp to whole pixels and reading the default display's metrics.
 */
package com.jalrevex.math.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtil {

	private DisplayUtil() {
	}

	/**
	 * Converts dp to pixels, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
		// gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills a fresh metrics object from the display of the activity's window.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

}
