/*
 * Declares four hooks: an animation being shown, one being hidden, and scrolling to the top or to
 * the bottom.
 */
package com.jalrevex.math.widget;

/**
 * 滚动状态监听器
 */
public interface ScrollPositionListener {
	void onAnimScrollShown();
	void onAnimScrollHidden();
	void onScrollToTop();
	void onScrollToBottom();
}
