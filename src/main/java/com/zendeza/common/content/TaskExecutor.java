/*
 * Runs submitted tasks on a fixed pool of three daemon threads. Extra tasks wait in the pool's
 * unbounded queue.
 */
package com.zendeza.common.content;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs short tasks off the main thread, several at once.
 */
public final class TaskExecutor {

	private static final AtomicInteger count = new AtomicInteger();

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			// The shared counter gives each thread a distinct number for debugging.
			Thread thread = new Thread(r, "TaskExecutor #" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	private TaskExecutor() {
	}

	public static void execute(Runnable task) {
		executor.execute(task);
	}

}
