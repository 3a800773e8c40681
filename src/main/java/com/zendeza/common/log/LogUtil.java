/*
 * Static wrappers over android.util.Log at fixed levels. log formats its arguments first and
 * writes the result at debug level.
 */
package com.zendeza.common.log;

import android.util.Log;

/**
 * Logcat helpers; log formats its message with String.format.
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void log(String tag, String format, Object... args) {
		// The message is formatted on every call, before Log decides whether to print it.
		Log.d(tag, String.format(format, args));
	}

}
