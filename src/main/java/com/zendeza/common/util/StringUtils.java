/*
 * Static helper that treats a null String the same as an empty one.
 */
package com.zendeza.common.util;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
