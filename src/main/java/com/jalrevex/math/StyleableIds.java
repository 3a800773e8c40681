package com.jalrevex.math;

/**
 * Attribute arrays for obtainStyledAttributes, each sorted by attribute id as it requires; the
 * widgets read them by index. Layouts set them with the android: names given below.
 */
public final class StyleableIds {

	/** 0 android:title (left text), 1 android:summary (right text), 2 android:drawableEnd (image). */
	public static final int[] PreferenceItem = { android.R.attr.title, android.R.attr.summary,
			android.R.attr.drawableEnd };

	/**
	 * 0 android:text, 1 android:inAnimation, 2 android:outAnimation, 3 android:drawableEnd
	 * (indicator).
	 */
	public static final int[] IndicatorView = { android.R.attr.text, android.R.attr.inAnimation,
			android.R.attr.outAnimation, android.R.attr.drawableEnd };

	/**
	 * Holds only constants. A new attribute has to go in id order, which can shift the indices the
	 * widgets read.
	 */
	private StyleableIds() {
	}

}
