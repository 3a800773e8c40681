/*
 * Declares one hook, onErrorClick, which receives the clicked view.
 */
package com.jalrevex.math.widget;

import android.view.View;

public interface ErrorClickListener {
	public void onErrorClick(View v);
}
