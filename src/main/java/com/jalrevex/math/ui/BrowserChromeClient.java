/*
 * Feeds WebView page progress into BrowserActivity's loading bar and decides which header view
 * shows the page title.
 */
package com.jalrevex.math.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrevex.math.widget.BaseWebChromeClient;

class BrowserChromeClient extends BaseWebChromeClient {

    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.loadingBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // When "show_title" is true or absent, the page title goes to headerTitle. Otherwise
        // headerText shows the non-empty backText, or the page title if backText is empty.
        if (activity.getIntent().getBooleanExtra("show_title", true)) {
            activity.headerTitle.setText(title);
        } else if (!TextUtils.isEmpty(activity.backText)) {
            activity.headerText.setText(activity.backText);
        } else {
            activity.headerText.setText(title);
        }

        super.onReceivedTitle(view, title);
    }

}
