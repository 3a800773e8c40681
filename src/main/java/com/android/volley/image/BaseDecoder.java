package com.android.volley.image;

import android.graphics.Bitmap;

import com.zendeza.common.content.FragmentHelper;
import com.zendeza.common.log.LogUtil;

import java.io.IOException;

/**
 * Decodes an animation file on a thread of its own and hands each frame to a FrameCallback.
 * The fragment behind the helper gets a MSG_FRAME message (arg1 the frame index) after each frame.
 */
public abstract class BaseDecoder {

	/**
	 * The what of the message sent after each frame; arg1 is the frame index and arg2 the frame
	 * count.
	 */
	public static final int MSG_FRAME = 0x7A01;

	private final FragmentHelper helper;

	protected BaseDecoder(FragmentHelper helper) {
		this.helper = helper;
	}

	/**
	 * Decodes the file until the animation ends or the callback is cancelled.
	 */
	public void decode(FrameCallback frameCallback, String file) {
		// Each call starts a new thread, so two calls decode at the same time.
		new Thread(new DecodeTask(this, frameCallback, file), "Decoder").start();
	}

	protected abstract void decodeFile(FrameCallback frameCallback, String file) throws IOException;

	/**
	 * The callback gets the frame before the message is sent; without a helper only the callback
	 * runs.
	 */
	protected void notifyFrame(FrameCallback frameCallback, int frameCount, int index, Bitmap frame) {
		frameCallback.onFrame(frame, index, frameCount);
		if (helper != null) {
			helper.obtainMessage(MSG_FRAME, index, frameCount).sendToTarget();
		}
	}

	protected void onCancelled(FrameCallback frameCallback) {
		frameCallback.onCancelled();
	}

	static class DecodeTask implements Runnable {
		final BaseDecoder decoder;
		final FrameCallback frameCallback;
		final String file;

		DecodeTask(BaseDecoder decoder, FrameCallback frameCallback, String file) {
			this.decoder = decoder;
			this.frameCallback = frameCallback;
			this.file = file;
		}

		@Override
		public void run() {
			try {
				decoder.decodeFile(frameCallback, file);
			} catch (IOException e) {
				// Only IOException is logged here; any other exception ends the thread uncaught.
				LogUtil.warn("Decoder", "Cannot decode " + file + ": " + e.getMessage());
			}
		}
	}
}
