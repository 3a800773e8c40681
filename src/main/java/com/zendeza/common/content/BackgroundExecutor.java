/*
 * Keeps one daemon thread at background priority that runs submitted tasks strictly one after
 * another in submission order, with an unbounded queue behind it.
 */
package com.zendeza.common.content;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work one task at a time on a single thread at background priority.
 */
public final class BackgroundExecutor {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(final Runnable r) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// setThreadPriority applies to the calling thread, so it is set inside the new
					// thread before the task runs.
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					r.run();
				}
			}, "BackgroundExecutor");
			// A daemon thread does not keep the JVM alive.
			thread.setDaemon(true);
			return thread;
		}
	});

	private BackgroundExecutor() {
	}

	public static void execute(Runnable task) {
		executor.execute(task);
	}

}
