package com.zendeza.common.io;

/**
 * Keeps released byte arrays for reuse, up to a total of sizeLimit bytes.
 */
public class ByteArrayPool extends ArrayPool<byte[]> {

	public ByteArrayPool(int sizeLimit) {
		super(sizeLimit);
	}

	@Override
	byte[] create(int length) {
		// Only fresh arrays are zero-filled; pooled ones keep their old contents.
		return new byte[length];
	}

}
