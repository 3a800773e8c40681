package com.zendeza.common.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps released int arrays for reuse, up to a total of sizeLimit ints. obtain(n) gives an
 * array of exactly n ints, so a caller may use its length.
 */
public class IntArrayPool {

	private final List<int[]> buffers = new ArrayList<int[]>();

	private final int sizeLimit;

	private int currentSize;

	public IntArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	public synchronized int[] obtain(int length) {
		for (int i = 0; i < buffers.size(); i++) {
			int[] buffer = buffers.get(i);
			if (buffer.length == length) {
				buffers.remove(i);
				currentSize -= length;
				return buffer;
			}
		}
		return new int[length];
	}

	public synchronized void release(int[] buffer) {
		if (buffer == null || buffer.length > sizeLimit) {
			return;
		}
		// The oldest arrays go first when the pool would grow past its limit.
		while (currentSize + buffer.length > sizeLimit && !buffers.isEmpty()) {
			currentSize -= buffers.remove(0).length;
		}
		buffers.add(buffer);
		currentSize += buffer.length;
	}

}
