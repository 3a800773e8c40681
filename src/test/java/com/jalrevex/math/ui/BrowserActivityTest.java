/*
 * Tests BrowserActivity by launching it with extras and then calling its WebView clients directly,
 * in the way a page load would call them. Each call to open replaces both the activity and the
 * WebView shadow, so later lookups read the newly built screen. The tests cover URL handling,
 * progress and titles, and the JavaScript bridge, which is dropped on another site and restored on
 * the original one. They also cover back navigation and the share button.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.djcud.djiuee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private BrowserActivity activity;
    /**
     * Shadow of the current WebView, which gives the last loaded URL, the registered clients and
     * the JavaScript interfaces.
     */
    private ShadowWebView web;

    /**
     * Copies the given extras onto an explicit intent for BrowserActivity and runs the activity
     * through Robolectric's full setup lifecycle.
     */
    private void open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtras(extras);
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        web = shadowOf(webView());
    }

    private WebView webView() {
        return (WebView) activity.findViewById(R.id.wv_browser);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsUrlShowsProgressAndTitles() {
        open(new Intent().putExtra("url", "www.example.com/page").putExtra("show_title", true));
        assertEquals("http://www.example.com/page", web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(webView(), 60);
        assertEquals(60, ((ProgressBar) activity.findViewById(R.id.pb_loading)).getProgress());
        web.getWebChromeClient().onReceivedTitle(webView(), "页面标题");
        // With show_title set, the title reported by the chrome client replaces the header title.
        assertEquals("页面标题", text(R.id.header_title));

        // This second launch has back_text and no show_title, so the back label keeps the given
        // text after a title arrives.
        open(new Intent().putExtra("url", "https://example.com/").putExtra("back_text", "秘籍"));
        assertEquals("https://example.com/", web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(webView(), "页面标题");
        assertEquals("秘籍", text(R.id.header_text));
    }

    @Test
    public void answersJavaScriptCalls() {
        open(new Intent().putExtra("url", "http://example.com/"));
        // Called directly, as page script would call them. Draining the main looper lets any view
        // changes posted to the UI thread run before the views are checked.
        activity.showTitle(false);
        activity.setBackText("活动");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.header_title).getVisibility());
        assertEquals("活动", text(R.id.header_text));
        // a link to another site loads without the bridge; back on the site it returns
        web.getWebViewClient().shouldOverrideUrlLoading(webView(), "https://other.example/");
        assertNull(web.getJavascriptInterface("JYTouch"));
        web.getWebViewClient().onPageStarted(webView(), "http://example.com/next", null);
        // assertSame shows that the bridge registered as JYTouch is the activity object itself.
        assertSame(activity, web.getJavascriptInterface("JYTouch"));
        activity.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughHistoryThenToMainWhenFromNotification() {
        open(new Intent().putExtra("url", "http://example.com/").putExtra("from_notification", true));
        // When history exists, back steps back one page and leaves the activity open.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history and from_notification set, back starts MainActivity and finishes this
        // activity.
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesShareButtonWhenAsked() {
        open(new Intent().putExtra("url", "http://example.com/").putExtra("not_show_share", true));
        // The share button is checked after a page finishes loading, once with not_show_share and
        // once without it.
        web.getWebViewClient().onPageFinished(webView(), "http://example.com/");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share).getVisibility());

        open(new Intent().putExtra("url", "http://example.com/"));
        web.getWebViewClient().onPageFinished(webView(), "http://example.com/");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_share).getVisibility());
    }
}
