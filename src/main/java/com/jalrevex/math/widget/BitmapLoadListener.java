/*
 * Single-method callback that hands a Bitmap to its receiver.
 */
package com.jalrevex.math.widget;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);
}
