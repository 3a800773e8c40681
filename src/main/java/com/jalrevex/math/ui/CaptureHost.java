package com.jalrevex.math.ui;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the capture and crop screens ask of their activity.
 */
public interface CaptureHost {
    /**
     * A picked image comes as its uri, a shot as its JPEG bytes (uri null).
     */
    void onImageCaptured(Uri uri, byte[] bytes);

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);

    int getSampleSize();

    /**
     * The crop screen asks with ocr true for the name of the JPEG it writes to the cache
     * directory.
     */
    String generateFileName(boolean ocr);

    void showCaptureFragment();
}
