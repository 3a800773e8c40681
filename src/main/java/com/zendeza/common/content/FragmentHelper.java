package com.zendeza.common.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main thread Handler of a fragment: hands each message to the fragment's handleUiMessage along
 * with whether the fragment is resumed.
 */
public class FragmentHelper extends Handler {

	private final UiMessageHandler handler;

	/**
	 * Volatile so a write from any thread is seen by handleMessage on the main thread.
	 */
	private volatile boolean resumed;

	public FragmentHelper(UiMessageHandler handler) {
		super(Looper.getMainLooper());
		this.handler = handler;
	}

	public Handler getHandler() {
		return this;
	}

	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	@Override
	public void handleMessage(Message msg) {
		// resumed is read when the message is handled, not when it was sent.
		handler.handleUiMessage(msg, msg.what, resumed);
	}

}
