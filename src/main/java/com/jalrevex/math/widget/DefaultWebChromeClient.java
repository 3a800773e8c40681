package com.jalrevex.math.widget;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient empty implementation
 */
public class DefaultWebChromeClient extends WebChromeClient {

}
