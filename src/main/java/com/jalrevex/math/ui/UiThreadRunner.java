/*
 * Posts a task through DelayedExecutor with zero delay; the class cannot be instantiated.
 */
package com.jalrevex.math.ui;

import com.zendeza.common.content.DelayedExecutor;

/**
 * 把任务交给主线程执行
 */
public final class UiThreadRunner {

    private UiThreadRunner() {
    }

    public static void post(Runnable task) {
        DelayedExecutor.postDelayed(task, 0);
    }

}
