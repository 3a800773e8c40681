package com.jalrevex.math.widget;

import android.view.View;

/**
 * Action listener for items
 * 
 * 
 */
public interface OnItemActionListener {
	/**
	 * Passes the clicked view with the item's id and position.
	 */
	public void onItemAction(View v, long id, int position);
}
