package com.zendeza.common.util;

/**
 * Older name of CollectionUtils, kept for the callers that still use it.
 */
public final class ListUtils extends CollectionUtils {

	private ListUtils() {
	}

}
