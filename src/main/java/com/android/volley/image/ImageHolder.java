package com.android.volley.image;

import android.graphics.Bitmap;

/**
 * Holds a loaded image.
 */
public interface ImageHolder {

	boolean isEmpty();

	ImageHolder withDefault(boolean b);

	ImageHolder withError(boolean b);

	Bitmap getBitmap();
}
