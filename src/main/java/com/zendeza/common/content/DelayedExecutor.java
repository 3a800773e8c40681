package com.zendeza.common.content;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread after a delay in milliseconds.
 */
public final class DelayedExecutor {

	/**
	 * The main looper means tasks run on the UI thread whichever thread posts them.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private DelayedExecutor() {
	}

	public static void postDelayed(Runnable task, int delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

}
