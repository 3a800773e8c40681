package com.jalrevex.math.widget;

/**
 * Base of the app's page chrome clients: console messages pass through LoggingWebChromeClient.
 */
public class BaseWebChromeClient extends LoggingWebChromeClient {

}
