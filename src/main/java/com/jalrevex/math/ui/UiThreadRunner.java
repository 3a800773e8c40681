package com.jalrevex.math.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行
 */
public final class UiThreadRunner {

    private UiThreadRunner() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

}
