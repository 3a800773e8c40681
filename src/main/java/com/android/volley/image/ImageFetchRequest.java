/*
 * Fetches an image over HTTP through Volley and hands the decoded bitmap to an
 * ImageResponseListener.
 */
package com.android.volley.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Loads an image from an http url and answers an ImageResponse.
 */
class ImageFetchRequest extends Request<ImageResponse> {

	private final ImageResponseListener listener;

	ImageFetchRequest(String url, ImageResponseListener listener) {
		// The listener is also Volley's error listener, so network and decode failures reach
		// onErrorResponse.
		super(Method.GET, url, listener);
		this.listener = listener;
	}

	@Override
	protected Response<ImageResponse> parseNetworkResponse(NetworkResponse response) {
		// Runs on Volley's worker thread; bytes that BitmapFactory cannot decode give a null
		// bitmap.
		Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
		if (bitmap == null) {
			return Response.error(new ParseError(response));
		}
		// Caching follows the HTTP response headers.
		return Response.success(new ImageResponse(bitmap), HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(ImageResponse response) {
		// Runs on the main thread; a network answer is never marked immediate.
		listener.onResponse(response, false);
	}
}
