package com.android.volley.image;

import android.graphics.Bitmap;

/**
 * The answer of an image request.
 */
public class ImageResponse {

	private final ImageHolder holder;

	public ImageResponse(Bitmap bitmap) {
		// Neither default nor error; a null bitmap gives an empty holder.
		holder = new BitmapHolder(bitmap, false, false);
	}

	public ImageHolder getImageHolder() {
		return holder;
	}
}
