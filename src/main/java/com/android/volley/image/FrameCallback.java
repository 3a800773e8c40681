package com.android.volley.image;

import android.graphics.Bitmap;

/**
 * Receives the frames of an animation as a decoder reads them; cancel() stops the decoder.
 */
public abstract class FrameCallback {

	/**
	 * Written by cancel() on any thread and read on the decoding thread, hence volatile.
	 */
	volatile boolean cancelled;

	public void cancel() {
		// Only sets the flag, so frames may still arrive until the decoder sees it.
		cancelled = true;
	}

	/**
	 * Called on the decoding thread for each frame. The bitmap is drawn over for the next frame.
	 *
	 * @param index      index of the frame in the animation.
	 * @param frameCount number of frames in the animation; -1 until the first pass has ended.
	 */
	public abstract void onFrame(Bitmap frame, int index, int frameCount);

	/**
	 * Called when the decoder stopped because of cancel().
	 */
	public void onCancelled() {
	}

	/**
	 * Called when the decoder has stopped and holds no more frames.
	 */
	public void release() {
	}
}
