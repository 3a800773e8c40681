/*
 * Holds the control and descriptor values of the GIF frame being decoded, which GifDecoder fills
 * in, and disposes of that frame after it is shown. renderFrame first waits the frame's delay,
 * then updates the decoder's shared framePixels and backPixels arrays row by row according to the
 * disposal method, so the next frame is drawn over the right background.
 */
package com.android.volley.image;

final class GifFrame {

	final GifDecoder decoder;

	int disposalFlags;
	int transparentIndex;
	long delay;
	int packedFlags;

	int frameLeft;

	int frameTop;

	int frameWidth;

	int frameHeight;

	GifFrame(GifDecoder decoder) {
		this.decoder = decoder;
	}

	int getDisposalMethod() {
		return (disposalFlags & 0x1C) >> 2;
	}

	boolean isInterlaced() {
		return ((packedFlags & 0x40) != 0);
	}

	boolean hasTransparency() {
		return ((disposalFlags & 0x01) != 0);
	}

	void renderFrame() {
		if (delay > 0L) {
			// Render animation
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			Thread.yield();
		}

		// Dispose of the frame's rectangle one row at a time
		for (int y = frameTop; y < frameTop + frameHeight; y++) {
			final int left = decoder.getPixelIndex(frameLeft, y);
			// end is clamped to the frame's right edge, the start of the next screen row and the
			// buffer length, so rows past the right or bottom edge stop the loop instead of
			// writing outside.
			final int end = (int) Math.min(Math.min((long) left + frameWidth, (long) decoder.getPixelIndex(0, y + 1)), (long) decoder.backPixels.length);
			if (left < 0 || end <= left) {
				return;
			}

			switch (getDisposalMethod()) {
			case 2: // restore to background color
				final int color = decoder.getBackgroundColor();
				if (color != 0) {
					for (int i = left; i < end; i++) {
						decoder.framePixels[i] = decoder.backPixels[i] = color;
					}
					break;
				}
	            // Copy original bits;
	            System.arraycopy(decoder.framePixels, left, decoder.backPixels, left, end - left);
	            break;
			case 3: // restore to previous
				System.arraycopy(decoder.backPixels, left, decoder.framePixels, left, end - left);
				break;
			default: 
			    // No Disposal : do bits preserve.
	            System.arraycopy(decoder.framePixels, left, decoder.backPixels, left, end - left);
			}
		}
	}
}
