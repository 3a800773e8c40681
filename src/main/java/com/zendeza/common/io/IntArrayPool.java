package com.zendeza.common.io;

/**
 * Keeps released int arrays for reuse, up to a total of sizeLimit ints.
 */
public class IntArrayPool extends ArrayPool<int[]> {

	public IntArrayPool(int sizeLimit) {
		super(sizeLimit);
	}

	@Override
	int[] create(int length) {
		// Only fresh arrays are zero-filled; pooled ones keep their old contents.
		return new int[length];
	}

}
