/*
 * Builds tiny GIF files byte by byte and checks that GifDecoder hands each frame to a
 * FrameCallback. The checks cover the frame's index, size, pixels and display timing, and the loop
 * count. header opens a file with the loop count, each frame call appends one image, and write
 * adds the trailer and saves a temp file. Recorder captures every onFrame call and signals through
 * a latch when release is called, which the tests take as the end of decoding. The tests cover a
 * two-loop animation, frame-rectangle disposal, and cancelling an endless animation from inside
 * onFrame.
 */
package com.android.volley.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zendeza.common.content.FragmentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecoderTest {

	/**
	 * Colours the tests expect for palette index 0 and index 1 respectively.
	 */
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

	/** A 3x2 GIF of two frames (red/blue stripes for 200 ms, then all blue for 50 ms). */
	static File gif(int loops) throws Exception {
		ByteArrayOutputStream out = header(loops);
		frame(out, 20, new int[] { 0, 1, 0, 1, 0, 1 });
		frame(out, 5, new int[] { 1, 1, 1, 1, 1, 1 });
		return write(out);
	}

	static ByteArrayOutputStream header(int loops) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("GIF89a".getBytes("US-ASCII"));
		out.write(new byte[] { 3, 0, 2, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF });
		out.write(new byte[] { 0x21, (byte) 0xFF, 11 });
		out.write("NETSCAPE2.0".getBytes("US-ASCII"));
		// The cast keeps only the low 8 bits of loops, so counts above 255 wrap.
		out.write(new byte[] { 3, 1, (byte) loops, 0, 0 });
		return out;
	}

	static File write(ByteArrayOutputStream out) throws Exception {
		// Appends the GIF trailer; no frame may be written to this stream afterwards.
		out.write(0x3B);
		File file = File.createTempFile("anim", ".gif");
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(out.toByteArray());
		fos.close();
		return file;
	}

	// LZW with 3-bit codes: a clear code before every two pixels keeps the code size from growing.
	static void frame(ByteArrayOutputStream out, int delay, int[] pixels) {
		frame(out, delay, 0, 0, 0, 3, 2, pixels);
	}

	/**
	 * Delay is in hundredths of a second, so 20 gives the 200 ms and 5 gives the 50 ms that the
	 * tests time. Delay, left, top, width and height each go into the low byte of their field
	 * only, so they must stay below 256. The pixel count must be even, and each pixel must be a
	 * palette index of 0 or 1.
	 */
	static void frame(ByteArrayOutputStream out, int delay, int disposal, int left, int top, int width, int height, int[] pixels) {
		out.write(new byte[] { 0x21, (byte) 0xF9, 4, (byte) (disposal << 2), (byte) delay, 0, 0, 0 }, 0, 8);
		out.write(new byte[] { 0x2C, (byte) left, 0, (byte) top, 0, (byte) width, 0, (byte) height, 0, 0, 2 }, 0, 11);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int acc = 0, bits = 0;
		// Runs one step past the end so the final pass emits only end code 5. Every earlier pass
		// emits clear code 4 followed by two pixels.
		for (int i = 0; i <= pixels.length; i += 2) {
			int[] codes = i < pixels.length ? new int[] { 4, pixels[i], pixels[i + 1] } : new int[] { 5 };
			for (int code : codes) {
				// Codes are packed least-significant bit first. Each 3-bit code is ORed in above
				// the bits already held, and every full byte is written and shifted out. Example:
				// six pixels give 3 x 3 codes plus the end code, 30 bits in all, so three bytes
				// leave here and 6 bits remain.
				acc |= code << bits;
				for (bits += 3; bits >= 8; bits -= 8, acc >>= 8) {
					data.write(acc & 0xFF);
				}
			}
		}
		// Flushes the bits still held, so the worked example ends with 4 data bytes.
		data.write(acc);
		// The data goes out as one sub-block with this length byte, which holds for these frames
		// since each is far under 256 bytes.
		out.write(data.size());
		out.write(data.toByteArray(), 0, data.size());
		// A zero-length sub-block ends the frame's image data.
		out.write(0);
	}

	static class Recorder extends FrameCallback {
		final List<int[]> frames = new ArrayList<int[]>();
		final List<Long> times = new ArrayList<Long>();
		/**
		 * Counted down once, by release; the tests wait on it as the sign that decoding has
		 * stopped.
		 */
		final CountDownLatch released = new CountDownLatch(1);
		boolean cancelOnFrame;
		boolean onCancelled;

		@Override
		public void onFrame(Bitmap frame, int index, int frameCount) {
			times.add(System.nanoTime());
			frames.add(new int[] { index, frameCount, frame.getWidth(), frame.getHeight(),
					frame.getPixel(0, 0), frame.getPixel(1, 0), frame.getPixel(2, 1) });
			if (cancelOnFrame) {
				// Cancels from inside the first callback, so a second frame would show the cancel
				// did not stop decoding.
				cancel();
			}
		}

		@Override
		public void onCancelled() {
			onCancelled = true;
		}

		@Override
		public void release() {
			released.countDown();
		}
	}

	@Test
	public void decodesEachFrameOfTheGifWithItsDelayForItsLoopCount() throws Exception {
		Recorder recorder = new Recorder();
		new GifDecoder(new FragmentHelper((message, what, resumed) -> false)).decode(recorder, gif(2).getPath());

		// Two loops of two frames, then the decoder stops by itself.
		assertTrue(recorder.released.await(5, TimeUnit.SECONDS));
		assertEquals(4, recorder.frames.size());
		// A frame count of -1 on the first pass and 2 on the second shows the count is expected to
		// be unknown until one full pass is done.
		assertArrayEquals(new int[] { 0, -1, 3, 2, RED, BLUE, BLUE }, recorder.frames.get(0));
		assertArrayEquals(new int[] { 1, -1, 3, 2, BLUE, BLUE, BLUE }, recorder.frames.get(1));
		assertArrayEquals(new int[] { 0, 2, 3, 2, RED, BLUE, BLUE }, recorder.frames.get(2));
		long first = (recorder.times.get(1) - recorder.times.get(0)) / 1000000;
		long second = (recorder.times.get(2) - recorder.times.get(1)) / 1000000;
		// 195 rather than 200 leaves 5 ms of timer slack.
		assertTrue("first frame shown " + first + " ms", first >= 195);
		// The upper bound of 200 shows the second frame keeps its own 50 ms delay rather than
		// reusing the first frame's.
		assertTrue("second frame shown " + second + " ms", second >= 45 && second < 200);
	}

	@Test
	public void restoresOnlyTheFrameRectangle() throws Exception {
		ByteArrayOutputStream out = header(1);
		// The first frame is all index 0, so the whole 3x2 canvas starts red.
		frame(out, 1, new int[] { 0, 0, 0, 0, 0, 0 });
		// a blue 2x2 frame at (1,0), restored to the red frame before it once shown
		frame(out, 1, 3, 1, 0, 2, 2, new int[] { 1, 1, 1, 1 });
		frame(out, 1, 0, 0, 0, 2, 1, new int[] { 1, 1 });
		Recorder recorder = new Recorder();
		new GifDecoder(null).decode(recorder, write(out).getPath());

		assertTrue(recorder.released.await(5, TimeUnit.SECONDS));
		assertArrayEquals(new int[] { 1, -1, 3, 2, RED, BLUE, BLUE }, recorder.frames.get(1));
		// Frame 2 paints (0,0) and (1,0) blue. Pixel (2,1) is red again because frame 1's area was
		// restored to the red canvas, while the region outside frame 1's rectangle kept its
		// pixels.
		assertArrayEquals(new int[] { 2, -1, 3, 2, BLUE, BLUE, RED }, recorder.frames.get(2));
	}

	@Test
	public void cancelledDecodeStops() throws Exception {
		Recorder recorder = new Recorder();
		recorder.cancelOnFrame = true;
		// Loop count 0 repeats forever: only the cancel stops it.
		new GifDecoder(null).decode(recorder, gif(0).getPath());

		assertTrue(recorder.released.await(5, TimeUnit.SECONDS));
		assertTrue(recorder.onCancelled);
		// release is still expected after a cancel, so the latch await returns, with exactly one
		// frame recorded.
		assertEquals(1, recorder.frames.size());
	}
}
