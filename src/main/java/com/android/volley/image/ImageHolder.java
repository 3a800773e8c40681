/*
 * Contract for a loaded image: emptiness check, holders flagged as default or error, and its
 * bitmap.
 */
package com.android.volley.image;

import android.graphics.Bitmap;

/**
 * Holds a loaded image.
 */
public interface ImageHolder {

	boolean isEmpty();

	ImageHolder withDefault(boolean isDefault);

	ImageHolder withError(boolean isError);

	Bitmap getBitmap();
}
