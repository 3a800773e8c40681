package com.jalrevex.math.widget;

/**
 * Declares hooks for a JYWebView's load error and load timeout.
 */
public interface WebViewCallback {
    void onError(JYWebView view);

    void onTimeout(JYWebView view);
}
