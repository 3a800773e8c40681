/*
 * WebView that can start a timeout when a page load begins, and that reports scroll direction and
 * top or bottom positions to a listener. Every load and post call, including the standard
 * overrides, goes through a timed variant that calls the superclass and then restarts or cancels
 * the TimeoutTask, so a plain load always cancels any running timer. stopLoading also cancels it.
 * Scrolling is tracked in onScrollChanged with a hidden flag around a threshold. Only
 * DefaultWebChromeClient and JYWebViewClient instances are accepted as clients.
 */
package com.jalrevex.math.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrevex.math.util.DisplayUtil;

import java.util.Map;

/**
 * WebView 加载时可选启动超时计时, 并根据滚动方向通知隐藏或显示头部;
 */
@SuppressLint("SetJavaScriptEnabled")
public class JYWebView extends WebView {
	WebViewCallback pageListener;
	private long shortTimeout = 1500;
	private long longTimeout = 9000;
	/**
	 * Gets 9000 because longTimeout is declared and initialized before this field; with the order
	 * reversed it would be 0.
	 */
	long timeout = longTimeout;
	TimeoutTask timeoutHandler;

	public JYWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTimeoutHandler();

	}

	@TargetApi(21)
	public JYWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initTimeoutHandler();
	}

	public JYWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimeoutHandler();
	}

	public JYWebView(Context context) {
		super(context);
		initTimeoutHandler();
	}

	/**
	 * Called from every constructor, since the load methods and stopLoading dereference
	 * timeoutHandler.
	 */
	private void initTimeoutHandler() {
		this.timeoutHandler = new TimeoutTask(this);
	}

	private void setTimeoutRunnable(boolean start) {
		if (start) {
			this.timeoutHandler.restart();
		} else {
			this.timeoutHandler.cancel();
		}
	}

	public JYWebView resetPage() {
		clearHistory();
		clearCache(true);
		// Goes through the overridden loadUrl, so it also cancels the timeout. clearCache(true)
		// removes disk files as well as memory.
		this.loadUrl("javascript:clear();");
		return this;
	}

	public JYWebView setOverScrollValue(int mode) {
		super.setOverScrollMode(mode);
		return this;
	}

	public JYWebView setChromeClient(DefaultWebChromeClient chromeClient) {
		setWebChromeClient(chromeClient);
		return this;
	}

	public JYWebView setViewClient(JYWebViewClient jyWebViewClient) {
		setWebViewClient(jyWebViewClient);
		return this;
	}

	public JYWebView setScrollListener(ScrollPositionListener scrollListener, int threshold) {
		this.scrollListener = scrollListener;
		this.scrollThreshold = threshold;
		return this;
	}

	public JYWebView setPageListener(WebViewCallback webViewCallback) {
		pageListener = webViewCallback;
		return this;
	}

	public JYWebView setClearOnLoad(boolean clearOnLoad) {
		this.clearOnLoad = clearOnLoad;
		return this;
	}

	boolean clearOnLoad;
	boolean keepHistory;

	public JYWebView setKeepHistory(boolean keepHistory) {
		this.keepHistory = keepHistory;
		return this;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A threshold of 0 disables all callbacks. At or past the threshold a downward move hides
		// the header and an upward move of more than 2 dp shows it; dropping below the threshold
		// shows it only if the previous offset was above the threshold.
		if (scrollThreshold == 0 || scrollListener == null) {
			return;
		}
		if (t >= scrollThreshold) {
			if (!scrollHidden) {
				// 当前应在头没有隐藏掉的状体;
				if (t > oldt) {
					// scroll down;
					scrollListener.onAnimScrollHidden();
					scrollHidden = true;
				}
			} else {
				if (t < oldt) {
					if (Math.abs(t - oldt) > DisplayUtil.dpToPx(getContext(), 2.0F)) {
						// scroll up;
						scrollListener.onAnimScrollShown();
						scrollHidden = false;
					}
				}
			}
		} else {
			if (scrollHidden) {
				if (oldt > scrollThreshold) {
					// 说明在向上滑来滑去滑到顶了;
					scrollListener.onAnimScrollShown();
					scrollHidden = false;
				}
			}
		}

		// computeVerticalScrollRange gives the content height, so reaching it with scrollY plus
		// the view height means the bottom, where the header is forced visible. With a range of
		// 3000 and a height of 800, a scrollY of 2200 counts as the bottom.
		final int measuredHeight = computeVerticalScrollRange();
		if (measuredHeight <= getScrollY() + getHeight()) {
			// 滑到底了;
			scrollListener.onScrollToBottom();
			if (scrollHidden) {
				scrollListener.onAnimScrollShown();
				scrollHidden = false;
			}
		} else if (getScrollY() == 0) {
			// 滑到顶了;
			scrollListener.onScrollToTop();
		}
	}

	public void loadDataTimed(String data, String mimeType, String encoding, boolean startTimeout) {
		// The superclass load runs first, then the timer is restarted when startTimeout is true
		// and cancelled otherwise.
		super.loadData(data, mimeType, encoding);
		setTimeoutRunnable(startTimeout);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		loadDataTimed(data, mimeType, encoding, false);
	}

	public void loadDataWithBaseUrlTimed(String baseUrl, String data, String mimeType, String encoding,
			String historyUrl, boolean startTimeout) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		setTimeoutRunnable(startTimeout);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		loadDataWithBaseUrlTimed(baseUrl, data, mimeType, encoding, historyUrl, false);
	}

	public void loadUrlTimed(String url, boolean startTimeout) {
		super.loadUrl(url);
		setTimeoutRunnable(startTimeout);
	}

	@Override
	public void loadUrl(String url) {
		loadUrlTimed(url, false);
	}

	public void loadUrlTimed(String url, Map headers, boolean startTimeout) {
		super.loadUrl(url, headers);
		setTimeoutRunnable(startTimeout);
	}

	@Override
	public void loadUrl(String url, Map additionalHttpHeaders) {
		loadUrlTimed(url, additionalHttpHeaders, false);
	}

	public void postUrlTimed(String url, byte[] res, boolean startTimeout) {
		super.postUrl(url, res);
		setTimeoutRunnable(startTimeout);
	}

	@Override
	public void postUrl(String url, byte[] res) {
		postUrlTimed(url, res, false);
	}

	public JYWebView enableJavaScript(boolean enabled) {
		getSettings().setJavaScriptEnabled(enabled);
		return this;
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(client);
		// The client is passed to the superclass before the check, so a rejected client is already
		// installed when the exception is thrown. Null is rejected as well, since instanceof is
		// false for null.
		if (client instanceof DefaultWebChromeClient) {
		} else {
			throw new IllegalArgumentException("JYWebView client should be a instance of JYWebChromeClient.");
		}
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
		if (client instanceof JYWebViewClient) {
		} else {
			throw new IllegalArgumentException("JYWebView client should be a instance of JYWebViewClient.");
		}
	}

	private ScrollPositionListener scrollListener;
	private int scrollThreshold;
	private boolean scrollHidden;

	@Override
	public void stopLoading() {
		super.stopLoading();
		timeoutHandler.cancel();
	}

}
