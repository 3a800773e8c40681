package com.jalrevex.math.widget;

/**
 * 滚动监听器
 * 
 */
public interface OnScrollListener {
	/**
	 * 滚动监听
	 * 
	 * @param scrollY
	 */
	void onScroll(int scrollY);
}
