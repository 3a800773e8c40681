/*
 * Pairs a bitmap with a rotation in degrees. It computes the rotated size and a matrix that turns
 * the bitmap about its centre and shifts it back into positive coordinates.
 */
package com.jalrevex.math.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
	public RotatableBitmap(Bitmap bitmap) {
		this.bitmap=bitmap;
		rotation=0;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setRotation(int degree) {
		rotation=degree;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap=bitmap;
	}

	public Matrix getRotationMatrix() {
		Matrix result=new Matrix();
		if (rotation != 0) {
			result.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			result.postRotate(rotation);
			// For a 200x100 bitmap at 90 degrees: translate by (-100,-50), rotate, then move by
			// (50,100), which lands it in a 100x200 box.
			result.postTranslate(this.getRotatedWidth() / 2, this.getRotatedHeight() / 2);
		}
		return result;
	}

	public boolean isRotatedQuarter() {
		// True for odd multiples of 90, such as 90, 270 and -90; false for 180. A value such as 45
		// counts as unrotated because 45/90 is 0.
		return ((rotation / 90) % 2) != 0;
	}

	public int getRotatedHeight() {
		return isRotatedQuarter() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getRotatedWidth() {
		return isRotatedQuarter() ? bitmap.getHeight() : bitmap.getWidth();
	}

	private Bitmap bitmap;
	private int rotation;
}
