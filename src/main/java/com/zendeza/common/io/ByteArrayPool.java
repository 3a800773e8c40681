package com.zendeza.common.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps released byte arrays for reuse, up to a total of sizeLimit bytes. obtain(n) gives an
 * array of exactly n bytes, so a caller may use its length.
 */
public class ByteArrayPool {

	private final List<byte[]> buffers = new ArrayList<byte[]>();

	private final int sizeLimit;

	private int currentSize;

	public ByteArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	public synchronized byte[] obtain(int length) {
		for (int i = 0; i < buffers.size(); i++) {
			byte[] buffer = buffers.get(i);
			if (buffer.length == length) {
				buffers.remove(i);
				currentSize -= length;
				return buffer;
			}
		}
		return new byte[length];
	}

	public synchronized void release(byte[] buffer) {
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
