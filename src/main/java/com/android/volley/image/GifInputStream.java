package com.android.volley.image;

import com.zendeza.common.io.ByteArrayPool;
import com.zendeza.common.io.PooledRandomAccessFile;

import java.io.FileNotFoundException;
import java.io.IOException;

class GifInputStream extends PooledRandomAccessFile {

    public GifInputStream(String file, ByteArrayPool pool) throws FileNotFoundException {
        super(file, pool);
    }

    /**
     * Color Table
     * Each entry in this optional block is 3-byte long.
     * @param colorTable color table for this block.
     */
    void readColorTable(int[] colorTable, int exp) throws IOException {
        // Exponent 7 reads 256 entries of three bytes each: red, green, blue.
        final int size = (1 << (exp + 1));

        for (int i = 0; i < size; i++) {
            colorTable[i] = 0xFF000000 //Color are Opaque
                    | (read() << 16)
                    | (read() << 8)
                    | read();
        }
    }

    /**
     * Signature: start three bytes contains 'G','I','F'
     */
    boolean isGifHeader() throws IOException {
        return startsWith(3, "GIF");
    }

    /**
     * Compares raw bytes with the prefix's chars. A short read gives false. The pooled buffer is
     * returned on every path.
     */
    boolean startsWith(int length, String prefix) throws IOException {
    	boolean result = false;
    	byte[] signature = pool.obtain(length);
        if(read(signature) == length) {
            for(int i = 0; i < length; i++) {
                if(signature[i] != prefix.charAt(i)) {
                    pool.release(signature);
                    return result;
                }
            }
            result = true;
        }
    	pool.release(signature);
    	return result;
    }

    /**
     * Skips data sub-blocks up to and including the 0 terminator.
     */
    void skipSubBlocks() throws IOException {
        int blockSize;
        // Stop at the block terminator or at the end of the file
        while((blockSize = read()) > 0) {
            skipBytes(blockSize);
        }
    }
}
