/*
 * Loads a native library from the application's library path on first use, then exposes one native
 * call taking a bitmap and an int array.
 */
package com.jalrevex.math.jni;

import android.graphics.Bitmap;

import com.jalrevex.math.JalrevexApplication;

public class BP
{
    static
    {
        System.load(JalrevexApplication.getInstance().getLibraryPath());
    }

    public static native int[] c345242ae88(Bitmap bitmap, int[] numberRects);
}
