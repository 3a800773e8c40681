/*
 * Keeps BrowserActivity's loading bar, share button and header text in step with page loads, and
 * keeps every navigation inside the same WebView. On each page start and on each non-JavaScript
 * navigation, it re-checks the host against activity.bridgeHost and adds or removes the JYTouch
 * JavaScript interface to match.
 */
package com.jalrevex.math.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        activity.loadingBar.setVisibility(View.GONE);
        // The share button is shown unless the "not_show_share" extra is true; the extra defaults
        // to false.
        if (activity.getIntent().getBooleanExtra("not_show_share", false)) {
            activity.shareButton.setVisibility(View.GONE);
        } else {
            activity.shareButton.setVisibility(View.VISIBLE);
        }

        // Restores the back text after load, overriding any page title the chrome client wrote
        // into headerText.
        if (!TextUtils.isEmpty(activity.backText)) {
            activity.headerText.setText(activity.backText);
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
        activity.loadingBar.setVisibility(View.VISIBLE);
        // The bridge is set up before the superclass runs, so its state matches the URL of the
        // page that is starting to load.
        exposeBridge(webView, url);
        super.onPageStarted(webView, url, icon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        activity.loadingBar.setVisibility(View.GONE);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // "javascript:" URLs are still loaded, but they neither change currentUrl nor change the
        // bridge. Only real navigations are recorded.
        if (!url.toLowerCase().startsWith("javascript:")) {
            activity.currentUrl = url;
            exposeBridge(webView, url);
        }

        // Loads the URL in this WebView and returns true, so links never leave the in-app browser
        // for another app.
        webView.loadUrl(url);
        return true;
    }

    // Only pages from the host that the browser was opened on may call the JYTouch bridge
    private void exposeBridge(WebView webView, String url) {
        // The host match is an exact string comparison through TextUtils.equals, so subdomains of
        // bridgeHost do not count as the same host.
        if (TextUtils.equals(Uri.parse(url).getHost(), activity.bridgeHost)) {
            webView.addJavascriptInterface(activity, "JYTouch");
        } else {
            webView.removeJavascriptInterface("JYTouch");
        }
    }

}
