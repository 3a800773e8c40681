package com.android.volley.image;

import com.android.volley.Response;

/**
 * Receives a loaded image, or Volley's error when loading failed.
 */
public interface ImageResponseListener extends Response.ErrorListener {

	/**
	 * @param isImmediate true when the image was at hand at once, without waiting for the network.
	 */
	void onResponse(ImageResponse response, boolean isImmediate);
}
