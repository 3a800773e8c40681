package com.jalrevex.math.widget;

/**
 * 显示滚动时, 隐藏动画同时触发
 * 
 */
public interface AnimScrollListener {
	/**
	 * 显示动画开始
	 */
	public void onAnimScrollShown();

	/**
	 * 隐藏动画开始
	 */
	public void onAnimScrollHidden();

	/**
	 * 滚动到顶
	 */
	public void onScrollToTop();

	/**
	 * 滚动到底部
	 */
	public void onScrollToBottom();

}
