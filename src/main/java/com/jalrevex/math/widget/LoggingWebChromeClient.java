/*
 * WebChromeClient that overrides console message handling, only to pass each message to the
 * default behaviour.
 */
package com.jalrevex.math.widget;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class LoggingWebChromeClient extends WebChromeClient{

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {		
		return super.onConsoleMessage(consoleMessage);
	}

}
