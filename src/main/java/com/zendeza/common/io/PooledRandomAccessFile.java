/*
 * Wraps a file opened for reading with a 4096-byte buffer borrowed from a pool. The read methods,
 * readWord, getFilePointer and seek all work on the buffered position (bufferStart + bufferPos),
 * not on the underlying file position. close hands the buffer back to the pool.
 */
package com.zendeza.common.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Read-only RandomAccessFile that reads through a buffer taken from a ByteArrayPool and given
 * back on close. Multi-byte words are little-endian, as in GIF files.
 */
public class PooledRandomAccessFile extends RandomAccessFile {

	private static final int BUFFER_SIZE = 4096;

	protected final ByteArrayPool pool;

	private byte[] buffer;

	/** File offset of buffer[0]. */
	private long bufferStart;

	private int bufferPos;

	private int bufferEnd;

	public PooledRandomAccessFile(String file, ByteArrayPool pool) throws FileNotFoundException {
		super(file, "r");
		this.pool = pool;
		this.buffer = pool.obtain(BUFFER_SIZE);
	}

	private boolean fill() throws IOException {
		// The underlying file position is assumed to be bufferStart + bufferEnd, so that is where
		// the next chunk starts.
		bufferStart += bufferEnd;
		bufferPos = 0;
		bufferEnd = 0;
		int n = super.read(buffer, 0, buffer.length);
		if (n <= 0) {
			return false;
		}
		bufferEnd = n;
		return true;
	}

	@Override
	public int read() throws IOException {
		if (bufferPos >= bufferEnd && !fill()) {
			return -1;
		}
		return buffer[bufferPos++] & 0xFF;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			if (bufferPos >= bufferEnd && !fill()) {
				break;
			}
			int n = Math.min(len - total, bufferEnd - bufferPos);
			System.arraycopy(buffer, bufferPos, b, off + total, n);
			bufferPos += n;
			total += n;
		}
		// -1 only when nothing could be read and something was asked for; a short read returns its
		// count.
		return total == 0 && len > 0 ? -1 : total;
	}

	/**
	 * Reads a 16-bit little-endian word; -1 at the end of the file.
	 */
	public int readWord() throws IOException {
		int low = read();
		int high = read();
		if (low < 0 || high < 0) {
			return -1;
		}
		// Low byte first: bytes 0x34 then 0x12 give 0x1234.
		return low | (high << 8);
	}

	@Override
	public long getFilePointer() throws IOException {
		// The logical position inside the buffered data, not the underlying file's position.
		return bufferStart + bufferPos;
	}

	@Override
	public void seek(long pos) throws IOException {
		// A target inside the current buffer just moves bufferPos, with no I/O.
		if (pos >= bufferStart && pos < bufferStart + bufferEnd) {
			bufferPos = (int) (pos - bufferStart);
			return;
		}
		// Otherwise the buffer is emptied so the next read refills from the new position.
		super.seek(pos);
		bufferStart = pos;
		bufferPos = 0;
		bufferEnd = 0;
	}

	@Override
	public void close() throws IOException {
		// Clearing the field keeps a second close from releasing the same array twice.
		if (buffer != null) {
			pool.release(buffer);
			buffer = null;
		}
		super.close();
	}

}
