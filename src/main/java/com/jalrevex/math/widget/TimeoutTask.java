/*
 * Page-load timeout for a JYWebView. restart schedules this task after the view's timeout and
 * clears timedOut, and cancel removes it. When the task runs, it notifies the view's pageListener
 * and sets timedOut, which the page-finish handler reads.
 */
package com.jalrevex.math.widget;

import com.zendeza.common.log.LogUtil;

import java.lang.ref.WeakReference;

public class TimeoutTask implements Runnable {

    /**
     * Weak, so a pending timeout does not keep the view alive; if the view is collected, run only
     * logs.
     */
    private final WeakReference<JYWebView> viewRef;
    boolean timedOut;

    public TimeoutTask(JYWebView timeoutWebView) {
        this.timedOut = false;
        this.viewRef = new WeakReference<JYWebView>(timeoutWebView);
    }

    public void restart() {
        JYWebView view = this.viewRef.get();
        // Removing first leaves at most one pending run, so a restart begins the countdown again
        // from the start.
        view.removeCallbacks(this);
        view.postDelayed(this, view.timeout);
        this.timedOut = false;
    }

    public void cancel() {
        this.viewRef.get().removeCallbacks(this);
    }

    @Override
    public void run() {
        JYWebView view = this.viewRef.get();
        if (view == null) {
            LogUtil.debug("JYWebView", "TimeoutRunnable has been recycled.");
        } else {
            if (view.pageListener != null) {
                view.pageListener.onTimeout(view);
            }

            this.timedOut = true;
        }
    }
}
