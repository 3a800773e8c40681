/*
 * WebView that reports each new vertical scroll offset to an optional OnScrollListener.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 滚动监听WebView
 */
public class ResultWebView extends WebView {

	private OnScrollListener scrollListener;

	public ResultWebView(Context context, AttributeSet attrs) {
		// Uses 0 as the default style attribute.
		this(context, attrs, 0);
	}

	public ResultWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only the new top offset is passed, so a horizontal scroll also produces a call with
			// an unchanged value.
			scrollListener.onScroll(t);
		}
	}

	/**
	 * 设置滚动监听器
	 * 
	 * @param scrollListener
	 */
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Passing null removes the listener.
		this.scrollListener = scrollListener;
	}
}
