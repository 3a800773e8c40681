package com.android.volley.image;

import android.graphics.Bitmap;

import com.zendeza.common.content.FragmentHelper;
import com.zendeza.common.io.ByteArrayPool;
import com.zendeza.common.io.IntArrayPool;

import java.io.IOException;

/**
 * Decodes a GIF file into one screen-sized RGB_565 bitmap. It reports each frame through
 * notifyFrame and replays the animation by seeking back after the global color table.
 */
public class GifDecoder extends BaseDecoder {

	private int backgroundIndex;

	private int[] localColors;

	private byte[] indexBuffer;
	private GifInputStream reader;
	private final int[] globalColorTable;
	private final int[] localColorTable;
	int[] backPixels;
	int[] framePixels;

	private final IntArrayPool intPool;
	private final ByteArrayPool bytePool;

	private final byte[] pixelStack;
	private final byte[] suffix;
	private final short[] prefix;

	private int interlacePass;
	private int interlaceStep;
	private int interlaceRow;

	private int packedFlags;
	private final GifFrame graphicControl;
	private Bitmap bitmap;
	private int screenWidth;
	private int screenHeight;
	private int repeatCount;
	private int frameCount;
	private FrameCallback frameCallback;

	public GifDecoder(FragmentHelper helper) {
		super(helper);
		this.intPool = new IntArrayPool(8012);
		this.bytePool = new ByteArrayPool(8012);

		// LZW codes are at most 12 bits, so the code tables hold 4096 entries. The pixel stack has
		// one slot more.
		this.pixelStack = new byte[4097];
		this.suffix = new byte[4096];
		this.prefix = new short[4096];

		// The largest table has size exponent 7, which is 1 << 8 = 256 entries.
		this.globalColorTable = new int[256];
		this.localColorTable = new int[256];

		this.graphicControl = new GifFrame(this);
	}

	static boolean hasColorTable(int flags) {
		return ((flags & 0x80) != 0);
	}

	/**
	 * Returns the size exponent, not the entry count. Exponent n means 1 << (n + 1) entries, so 2
	 * gives 8 entries.
	 */
	static int getColorTableSize(int flags) {
		return (flags & 0x7);
	}

	/**
	 * Row-major index into the screen-sized pixel arrays. With screenWidth 10, (3, 2) gives 23.
	 */
	int getPixelIndex(int x, int y) {
		return x + y * screenWidth;
	}

	/**
	 * Nulls each field after releasing it, so a second call does nothing.
	 */
	void closeResources() throws IOException {
		if (frameCallback != null) {
			frameCallback.release();
			frameCallback = null;
		}

		if (reader != null) {
			reader.close();
			reader = null;
		}

		// Return the pixel buffers to their pools
		if(framePixels != null) {
		    intPool.release(framePixels);
		    framePixels = null;
		}
		if(backPixels != null) {
		    intPool.release(backPixels);
		    backPixels = null;
		}

		if(indexBuffer != null) {
		    bytePool.release(indexBuffer);
		    indexBuffer = null;
		}
	}

	/**
	 * Writes one decoded row into framePixels at the frame's offset on the logical screen.
	 */
	void transferPixels(int transparentIndex, byte[] indexBuffer, int y, int rowWidth) {
		int row;
		if (graphicControl.isInterlaced()) {
			// When a pass runs past the frame height, move to the next pass. Passes start at rows
			// 0, 4, 2 and 1, with steps 8, 8, 4 and 2.
			if (interlaceRow >= graphicControl.frameHeight) {
				interlacePass++;
				switch (interlacePass) {
				case 2:
					interlaceRow = 4;
					break;
				case 3:
					interlaceRow = 2;
					interlaceStep = 4;
					break;
				case 4:
					interlaceRow = 1;
					interlaceStep = 2;
					break;
				default:
					break;
				}
			}
			row = interlaceRow;
			interlaceRow += interlaceStep;
		} else {
			row = y;
		}
		final int left = graphicControl.frameLeft;
		row += graphicControl.frameTop;
		// A row that lies outside the screen, or starts outside it, is dropped whole.
		if (row >= 0 && row < screenHeight && left >= 0 && left < screenWidth) {
			int rowStart = getPixelIndex(left, row);
			// Clips the row at the right edge. With screenWidth 100, left 90 and rowWidth 20, only
			// 10 pixels are written.
			final int count = Math.min(rowWidth, screenWidth - left);
			for (int x = 0; x < count; x++) {
				int pixel = indexBuffer[x] & 0xFF;
				// The transparent index and zero table entries leave the existing pixel, so the
				// previous frame shows through.
				if ((pixel != transparentIndex) && (localColors[pixel] != 0)) {
					framePixels[rowStart + x] = localColors[pixel];
				}
			}
		}
	}

	@Override
	protected void decodeFile(FrameCallback frameCallback, String file) throws IOException {
		try {
			this.frameCallback = frameCallback;
			reader = new GifInputStream(file, bytePool);
			if (!reader.isGifHeader()) {
			    throw new IOException("Not a gif file.");
			}

			// Read Logical Screen Descriptor
			reader.skipBytes(3);
			screenWidth = reader.readWord();
			screenHeight = reader.readWord();
			packedFlags = reader.read();
			backgroundIndex = reader.read();
			reader.read(); // Aspect Ratio, not use.

            // Read Global Color Table
            if (hasColorTable(packedFlags)) {
                reader.readColorTable(globalColorTable, getColorTableSize(packedFlags));
            } else {
                // Files without a global color table are rejected.
                throw new IOException("No Global Color Table");
            }

            this.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
            // All three buffers cover the whole screen. readImageDescriptor checks frame widths
            // against indexBuffer's length.
            final int frameSize = screenWidth * screenHeight;
            backPixels = intPool.obtain(frameSize);
            framePixels = intPool.obtain(frameSize);
            indexBuffer = bytePool.obtain(frameSize);

			// -1 marks the first pass. When that pass ends, it is set to the number of frames
			// read.
			repeatCount = -1;
			frameCount = 0;
			int loopCount = 0;
			// Position just after the global color table; every replay seeks back here.
			final long filePointer = reader.getFilePointer();
			READING_BLOCK: while (!frameCallback.cancelled) {
				switch (reader.read()) {
				case 0x21: // extension block;
					switch (reader.read()) {
					case 0xF9:// Graphic Control Extension tag;
						readGraphicControl();
						continue;
					case 0xFF:// application extension tag;
						final int count = readLoopCount();
						// A replay reads this block again: keep the count of the first pass.
						if (-1 == repeatCount) {
							loopCount = count;
						}
						continue;
					default: // other extensions, e.g. comment (0xFE) or plain text (0x01)
						reader.skipSubBlocks();
						continue;
					}
				case 0x2C: // image block;
					readImageDescriptor();
					++frameCount;
					continue;
				case 0x3B: // terminal block;
					break;
				default:
					// Unknown block: stop unless an animation has been read
					if (frameCount <= 1) {
						break READING_BLOCK;
					}
					break;
				}

				// End of the animation: dispatch notification and ready to replay
				if (-1 == repeatCount) {
					repeatCount = frameCount;
				}
				// A loop count of 0 replays until cancelled. A count of 2 replays once, then stops
				// at the second end.
				if (0 != loopCount && --loopCount <= 0) {
					break READING_BLOCK;
				}

				// Seek back to restart
				frameCount = 0;
				reader.seek(filePointer);
			}
		} finally {
		    // onCancelled runs before the resources are closed.
		    if (frameCallback.cancelled) {
		        onCancelled(frameCallback);
		    }
			closeResources();
		}
	}

	// Decodes the LZW-compressed pixel data of the current image block.
	void decodeImageData() throws IOException {
		// Interlaced pass 1 starts at row 0 with a step of 8.
		interlacePass = 1;
		interlaceRow = 0;
		interlaceStep = 8;

		int transparentIndex = -1;
		if (graphicControl.hasTransparency()) {
			transparentIndex = graphicControl.transparentIndex;
		}

		int y = 0; // the current painting position relative to this small frame.

		final byte[] indexBuffer = this.indexBuffer;
		int pixelIndex = 0;
		int datum = 0;
		int bits = 0;

		// Initialize GIF data stream decoder.
		// LZW minimum code size.
		int base = reader.read();
		// Codes start one bit wider than the minimum code size. Size 8 gives clear 256, end 257,
		// first free code 258, and 9-bit codes.
		int codeSizeBitCount = base + 1;

		// Number of root codes (the clear code value).
		int colorCount = 1 << base;
		// Value indicating the end of a data stream.
		int endOfInformation = colorCount + 1;
		// Value indicating reinitialization of data tables.
		int clearCode = colorCount;
		int bitsPerCode = codeSizeBitCount; // The number of bits required to output a value.

		// Maximum value for a bits_per_code sized value.
		int maxValue = (1 << codeSizeBitCount) - 1;

		// Populate the value-to-color lookup table.
		for (int i = 0; i < clearCode; i++) {
			prefix[i] = 0;
			suffix[i] = (byte) i;
		}

		int nextAvailable = clearCode + 2;
		int lastValue = -1;
		int firstValue = -1;
		int oldCode = lastValue;
		int stackSize = 0; // Index into stack pointer.
		final int width = graphicControl.frameWidth;
		final int height = graphicControl.frameHeight;
		final int pixelCount = width * height;

		int blockSize = 0;
		READING_DATA: for (int i = 0; i < pixelCount;) {
			if (stackSize == 0) {
				// Bits are gathered least-significant first, one byte at a time, across sub-block
				// boundaries.
				if (bits < bitsPerCode) {
					if (blockSize == 0) {
						blockSize = reader.read();
						// A 0 terminator or end of file ends the data. -1 tells the end of this
						// method that no sub-blocks remain.
						if (blockSize <= 0) {
							blockSize = -1;
							break READING_DATA;
						}
					}
					// Load bytes until there are enough bits for a code.
					datum += (reader.read() << bits);
					bits += 8;
					blockSize--;
					continue;
				}

				// Read a Value.
				int code = datum & maxValue;
				datum >>= bitsPerCode;
				bits -= bitsPerCode;

				// A code past the next free entry cannot be decoded, so the frame stops here.
				if (code > nextAvailable) {
					break;
				}

				// Hit the end of information value.
				if (code == endOfInformation) {
					break;
				}

				// Reach the reinitialization value? Reinitialize.
				if (code == clearCode) {
					// A clear code restores the starting code width and empties the added table
					// entries.
					bitsPerCode = codeSizeBitCount;
					maxValue = (1 << bitsPerCode) - 1;
					nextAvailable = clearCode + 2;
					lastValue = -1;
					continue;
				}

				// The first code after a clear is a root code and is output directly.
				if (lastValue == -1) {
					pixelStack[stackSize++] = suffix[code];
					lastValue = code;
					firstValue = code;
					continue;
				}

				oldCode = code;

				// Build the reversed string for this code.
				if (code == nextAvailable) {
					// install last value first.
					pixelStack[stackSize++] = (byte) firstValue;
					code = lastValue;
				}

				// Walks the prefix chain and pushes suffixes in reverse. Popping below emits them
				// in order.
				while (code > clearCode) {
					pixelStack[stackSize++] = suffix[code];
					code = prefix[code];
				}

				firstValue = suffix[code] & 0xFF;
				// Decoding stops once the table holds 4096 entries.
				if (nextAvailable >= 0x1000) {
					break;
				}

				// Install the new prefix/postfix table entry.
				pixelStack[stackSize++] = (byte) firstValue;
				prefix[nextAvailable] = (short) lastValue;
				suffix[nextAvailable] = (byte) firstValue;
				nextAvailable++;

				// Up the bits_per_code value if
				// necessary.
				if (((nextAvailable & maxValue) == 0) && (nextAvailable < 0x1000)) {
					bitsPerCode++;
					maxValue += nextAvailable;
				}

				lastValue = oldCode;
			}

			// Emits one pixel per pass through the loop. A full row of frame width goes to
			// transferPixels.
			i++;
			indexBuffer[pixelIndex++] = pixelStack[--stackSize];
			if(pixelIndex == width) {
	            transferPixels(transparentIndex, indexBuffer, y, pixelIndex);
	            y++;
	            pixelIndex = 0;
			}
		}
		// A partial last row is padded with index 0 to full width before it is transferred.
		if(pixelIndex != 0) {
            for(;pixelIndex < width; pixelIndex++) {
                indexBuffer[pixelIndex] = 0;
            }
            transferPixels(transparentIndex, indexBuffer, y, pixelIndex);
		}
		// Skips the rest of the current sub-block. The following sub-blocks and the terminator are
		// skipped too, unless the end was already reached.
		reader.skipBytes(blockSize);
		if (blockSize != -1) {
			reader.skipSubBlocks();
		}
	}

	/**
	 * Returns 0 when the index falls outside the table. The disposal code treats 0 as no
	 * background color.
	 */
	int getBackgroundColor() {
		return (hasColorTable(packedFlags) && backgroundIndex >= 0 && backgroundIndex < globalColorTable.length) ? globalColorTable[backgroundIndex] : 0;
	}

	void readGraphicControl() throws IOException {
		if (reader.read() != 4) {
			throw new IOException("The graphic control size should be 4.");
		}

		graphicControl.disposalFlags = reader.read();
		// The delay is stored in hundredths of a second. 5 becomes 50 ms, and 0 is raised to 10
		// ms.
		graphicControl.delay = reader.readWord() * 10;

		if (graphicControl.delay < 10L) {
			// Use at least 10 ms per frame.
			graphicControl.delay = 10L;
		}

		graphicControl.transparentIndex = reader.read();
		reader.read(); // End of Block;
	}

	/**
	 * Returns the NETSCAPE2.0 loop count, or 0 for any other application extension.
	 */
	int readLoopCount() throws IOException {
		int loopCount = 0;
		final int inputSize = reader.read();
		if (reader.startsWith(inputSize, "NETSCAPE2.0")) {
			int blockSize = reader.read();
			reader.read(); // sub-block index

			// Parse unsigned numbers
			loopCount = reader.readWord();

			// A block size of 3 holds just the index byte and the count, so nothing extra is
			// skipped.
			if ((blockSize - 3) > 0) {
				reader.skipBytes(blockSize - 3);
			}

			reader.read(); // End of Block;
		} else {
			reader.skipSubBlocks();
		}
		return loopCount;
	}

	// Reads a descriptor for an image block.
	void readImageDescriptor() throws IOException {
		graphicControl.frameLeft = reader.readWord();
		graphicControl.frameTop  = reader.readWord();
		graphicControl.frameWidth = reader.readWord();
		graphicControl.frameHeight = reader.readWord();
		graphicControl.packedFlags = reader.read();

		localColors = null;

		if (hasColorTable(graphicControl.packedFlags)) {
			final int tableSize = getColorTableSize(graphicControl.packedFlags);
			reader.readColorTable(localColorTable, tableSize);
			// Only a local table with a size exponent above 0 replaces the global one.
			if (tableSize > 0) {
				localColors = localColorTable;
			}
		}

		if (localColors == null) {
			localColors = globalColorTable;
		}

		// indexBuffer covers the whole screen area, so this rejects only frames wider than that
		// area.
		if (graphicControl.frameWidth > indexBuffer.length) {
			throw new IOException("Image block is wider than the logical screen area.");
		}

		decodeImageData();
		// Pushes the whole screen into the bitmap and notifies. renderFrame then waits the delay
		// and disposes the frame.
		bitmap.setPixels(framePixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);

        notifyFrame(frameCallback, repeatCount, frameCount, bitmap);
        graphicControl.renderFrame();
	}
}
