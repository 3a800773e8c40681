package com.zendeza.common.content;

import android.os.Message;

/**
 * Receives the messages a FragmentHelper handles on the main thread; resumed tells whether the
 * fragment is showing. Returns true when the message was used.
 */
public interface UiMessageHandler {

	/**
	 * what is message.what, passed separately for convenience.
	 */
	boolean handleUiMessage(Message message, int what, boolean resumed);

}
