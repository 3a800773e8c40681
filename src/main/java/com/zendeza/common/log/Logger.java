package com.zendeza.common.log;

/**
 * Older name of LogUtil, kept for the callers that still use it.
 */
public final class Logger extends LogUtil {

	private Logger() {
	}

}
