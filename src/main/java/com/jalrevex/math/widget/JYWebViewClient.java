/*
 * WebViewClient for JYWebView that turns the final framework callbacks into extension hooks with
 * extra state. When a page finishes, it cancels the view's timeout task, can set the view's
 * padding as the page body margin through JavaScript, and passes on the progress and the timeout
 * flag. An error cancels the timeout, informs the view's pageListener and skips the next finish
 * call. Link loads report the back-forward list size when the view keeps history.
 */
package com.jalrevex.math.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JYWebViewClient extends WebViewClient {

	/**
	 * Add-ons can override this method
	 * 
	 * @param view
	 * @param url
	 * @param historyCount
	 * @return
	 */
	public boolean shouldOverrideUrlLoadingExt(JYWebView view, String url, int historyCount) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * Add-ons can override this method
	 * 
	 * @param view
	 * @param url
	 */
	public void onPageFinishedExt(JYWebView view, String url, int progress, boolean timeouted) {
		super.onPageFinished(view, url);
	}

	/**
	 * Set when an error reaches a listener, so the finish call that follows is skipped once.
	 */
	private boolean ignoreNextFinish;

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (ignoreNextFinish) {
			ignoreNextFinish = false;
		} else {
			JYWebView timeoutWebView = (JYWebView) view;
			timeoutWebView.timeoutHandler.cancel();
			if (timeoutWebView.clearOnLoad) {
				// 去掉文本内容四周留下的空隙
				String jsCode = "javascript:document.body.style.margin=\"" + timeoutWebView.getPaddingTop() + "px "
						+ timeoutWebView.getPaddingRight() + "px " + timeoutWebView.getPaddingBottom() + "px "
						+ timeoutWebView.getPaddingLeft() + "px\";void 0";
				view.loadUrl(jsCode);
			}
			// timedOut is true only if the timeout task ran before this finish arrived.
			onPageFinishedExt(timeoutWebView, url, timeoutWebView.getProgress(), timeoutWebView.timeoutHandler.timedOut);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		JYWebView timeoutWebView = (JYWebView) view;
		timeoutWebView.timeoutHandler.cancel();
		if (timeoutWebView.pageListener != null) {
			timeoutWebView.pageListener.onError(timeoutWebView);
			// Set only when a listener exists, so without a listener the following finish still
			// reaches the extension hook.
			ignoreNextFinish = true;
		}

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		JYWebView timeoutWebView = (JYWebView) view;
		final int historyCount;
		if (timeoutWebView.keepHistory) {
			historyCount = view.copyBackForwardList().getSize();
		} else {
			// -1 tells the hook that no history count is available.
			historyCount = -1;
		}
		return shouldOverrideUrlLoadingExt(timeoutWebView, url, historyCount);
	}
}
