/*
 * Static helpers for collections: null-or-empty checks for Collections and SparseIntArray, and
 * generic ArrayList factories.
 */
package com.zendeza.common.util;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionUtils {

	private CollectionUtils() {
	}

	public static boolean isEmpty(Collection<?> collection) {
		// Null counts as empty.
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(SparseIntArray array) {
		return array == null || array.size() == 0;
	}

	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}

	public static <E> ArrayList<E> newArrayList(int initialCapacity) {
		return new ArrayList<E>(initialCapacity);
	}

}
