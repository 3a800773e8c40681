package com.android.volley.image;

import android.graphics.Bitmap;

/**
 * Holds a bitmap plus default and error flags and never changes after construction.
 */
class BitmapHolder implements ImageHolder {

	private final Bitmap bitmap;
	private final boolean isDefault;
	private final boolean isError;

	BitmapHolder(Bitmap bitmap, boolean isDefault, boolean isError) {
		this.bitmap = bitmap;
		this.isDefault = isDefault;
		this.isError = isError;
	}

	@Override
	public boolean isEmpty() {
		// Only the bitmap decides emptiness; the flags play no part.
		return bitmap == null;
	}

	@Override
	public ImageHolder withDefault(boolean isDefault) {
		// Returns a new holder that keeps the bitmap and the other flag.
		return new BitmapHolder(bitmap, isDefault, isError);
	}

	@Override
	public ImageHolder withError(boolean isError) {
		return new BitmapHolder(bitmap, isDefault, isError);
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}
}
