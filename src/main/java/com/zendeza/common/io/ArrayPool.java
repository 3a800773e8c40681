package com.zendeza.common.io;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps released arrays for reuse, up to a total of sizeLimit elements. obtain(n) gives an array
 * of exactly n elements, so a caller may use its length.
 */
abstract class ArrayPool<T> {

	private final List<T> buffers = new ArrayList<T>();

	private final int sizeLimit;

	private int currentSize;

	ArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	abstract T create(int length);

	public synchronized T obtain(int length) {
		for (int i = 0; i < buffers.size(); i++) {
			T buffer = buffers.get(i);
			// Only an exact length matches, so obtain(n).length is always n. The first match wins.
			if (Array.getLength(buffer) == length) {
				buffers.remove(i);
				// currentSize counts only arrays held in the pool, not handed-out ones.
				currentSize -= length;
				return buffer;
			}
		}
		return create(length);
	}

	public synchronized void release(T buffer) {
		// Null, and arrays longer than the whole limit, are never kept.
		if (buffer == null || Array.getLength(buffer) > sizeLimit) {
			return;
		}
		// The oldest arrays go first when the pool would grow past its limit.
		while (currentSize + Array.getLength(buffer) > sizeLimit && !buffers.isEmpty()) {
			// With limit 8192 holding 4096 + 4096, releasing 2048 drops the oldest 4096, leaving
			// 6144.
			currentSize -= Array.getLength(buffers.remove(0));
		}
		buffers.add(buffer);
		currentSize += Array.getLength(buffer);
	}

}
