/*
 * Hosts a WebView page opened from in-app screens or from a notification, with a header whose back
 * text and title visibility come from intent extras. onCreate configures the WebView, tags the
 * user agent, exposes this activity to page JavaScript as JYTouch and loads the "url" extra.
 * Through the @JavascriptInterface methods, pages can close the screen, read the device
 * identifier, start sharing and change the header, with UI work handed to the main thread. Back
 * navigation walks the WebView history before leaving.
 */
package com.jalrevex.math.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.module.Info;
import com.jalrevex.math.util.ShareContentBuilder;
import com.jalrevex.math.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class BrowserActivity extends SwipableActivity implements View.OnClickListener {

    private WebView webView;
    String currentUrl;
    ProgressBar loadingBar;
    TextView headerTitle;
    TextView headerText;
    View shareButton;
    private final SnsPostListener shareListener = new ShareResultListener(this);
    private ShareDialog shareDialog;
    private Info shareContent;
    private UMSocialService shareService;
    String backText;
    private String initialUrl;
    String bridgeHost;

    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")
                    && !url.startsWith("file://")) {
                url = "http://" + url;
            }
            currentUrl = url;
            bridgeHost = Uri.parse(url).getHost();
            webView.loadUrl(url);
        }
    }

    /**
     * Starting MainActivity before finishing means leaving a page opened from a notification lands
     * on the main screen.
     */
    private void finishFromNotification() {
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // In-page history is used up first; the activity itself leaves only when the WebView
        // cannot go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (getIntent().getBooleanExtra("from_notification", false)) {
                finishFromNotification();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The dialog is built on first use and reused afterwards, keeping the share content and
     * listener it got then.
     */
    private void showShareDialog() {
        MobclickAgent.onEvent(this, "common_click", "详情页-题目分享");
        if (null == shareDialog) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareContent(shareContent);
            shareDialog.setPostListener(shareListener);
        }
        shareDialog.show();
    }

    /**
     * Must run after backText and initialUrl are read in onCreate, because it copies them. Later
     * in-page navigation is not reflected; only the starting URL is shared.
     */
    private void prepareShareContent() {
        shareContent = new Info();
        shareContent.setTitle(backText);
        shareContent.setSubtitle(getString(R.string.share_app_default_content));
        shareContent.setRemark(getString(R.string.share_app_default_img_url));
        shareContent.setSummary(initialUrl);
        shareContent.setDetail(getString(R.string.share_app_name));
    }

    @SuppressLint({
        "SetJavaScriptEnabled", "JavascriptInterface"
    })
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheats);
        super.initHeader();
        webView = ((WebView) findView(R.id.wv_browser));
        headerTitle = (TextView) findView(R.id.header_title);
        headerText = (TextView) findView(R.id.header_text);
        headerText.setOnClickListener(this);
        shareButton = findView(R.id.btn_share);
        shareButton.setOnClickListener(this);
        loadingBar = (ProgressBar) findView(R.id.pb_loading);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String useragent = webView.getSettings().getUserAgentString();
        // Appends " JYBrowser/<app key>/<version name>", so loaded pages can tell they run inside
        // this app.
        useragent += " JYBrowser/" + JalrevexApplication.getInstance().getAppKey() +
                "/" + JalrevexApplication.getInstance().getVersionName();
        webView.getSettings().setUserAgentString(useragent);
        // Each @JavascriptInterface method below becomes callable from page JavaScript as
        // JYTouch.<name>.
        webView.addJavascriptInterface(this, "JYTouch");
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        final Intent intent = getIntent();
        // Defaults to showing the title; a notification launch passes false to hide it.
        final boolean showTitle = intent.getBooleanExtra("show_title", true);
        if (!showTitle) {
            headerTitle.setVisibility(View.GONE);
        }
        backText = intent.getStringExtra("back_text");
        headerText.setText(backText);
        initialUrl = intent.getStringExtra("url");
        prepareShareContent();
        if (!TextUtils.isEmpty(initialUrl)) {
            loadUrl(initialUrl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_text:
                onBackPressed();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; the share button is hidden when the intent carries
        // not_show_share=true.
        if(getIntent().getBooleanExtra("not_show_share", false)) {
            shareButton.setVisibility(View.GONE);
        }
    }

    @JavascriptInterface
    public void close() {
        finishActivity();
    }

    @JavascriptInterface
    public String getDeviceIdentifier() {
        return JalrevexApplication.getInstance().getDeviceIdentifier();
    }

    /**
     * WebView calls bridge methods off the UI thread, so the share service is built and opened on
     * it. The service is kept so the no-argument openShare can reopen the same share.
     */
    @JavascriptInterface
    public void openShare(final String imgUrl, final String title, final String content, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareService = ShareContentBuilder.build(BrowserActivity.this, "活动分享", title, content, imgUrl, url);
                shareService.openShare(BrowserActivity.this, false);
            }
        });
    }

    /**
     * Three-argument JavaScript form; it shares with a null URL.
     */
    @JavascriptInterface
    public void openShare(String imgUrl, String title, String content) {
        openShare(imgUrl, title, content, null);
    }

    /**
     * Reopens the share last built by the four-argument form; does nothing if the page has not
     * built one yet.
     */
    @JavascriptInterface
    public void openShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != shareService) {
                    shareService.openShare(BrowserActivity.this, false);
                }
            }
        });
    }

    /**
     * Posted to the UI thread because bridge calls arrive off it.
     */
    @JavascriptInterface
    public void showTitle(boolean show) {
        UiThreadRunner.post(new ShowTitleTask(this, show));
    }

    @JavascriptInterface
    public void setBackText(String text) {
        UiThreadRunner.post(new SetBackTextTask(this, text));
    }
}
