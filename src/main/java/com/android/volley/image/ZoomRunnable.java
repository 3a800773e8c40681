/*
 * Animates the photo's scale from startScale to endScale over 200 ms around a fixed focal point,
 * reposting itself each animation frame until the interpolated progress reaches 1.
 */
package com.android.volley.image;

import android.support.v4.view.ViewCompat;

class ZoomRunnable implements Runnable {
    final CachePhotoView photoView;
	private final float startScale;
	private final float endScale;
	private final float focalX;
	private final float focalY;

	private final long startTime;

	public ZoomRunnable(CachePhotoView photoView, float currentScale, float targetScale, float focalX, float focalY) {
	    this.photoView = photoView;
        startScale = currentScale;
		endScale = targetScale;
		this.focalX = focalX;
		this.focalY = focalY;
		startTime = System.currentTimeMillis();
	}

	private float getProgress() {
		// The zoom animation lasts 200 ms.
		float t = Math.min(1f, (System.currentTimeMillis() - startTime) * 1f / 200f);
		return CachePhotoView.zoomInterpolator.getInterpolation(t);
	}

	@Override
	public void run() {
		float t = getProgress();
		float scale = startScale + (endScale - startScale) * t;
		// postScale multiplies, so each step is target over current: at scale 1.5 with target 2,
		// it scales by 1.333.
		float deltaScale = scale / photoView.getScale();

		photoView.userMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		photoView.applyMatrix();

		// We haven't hit our target scale yet, so post ourselves again
		if (t < 1f) {
			ViewCompat.postOnAnimation(photoView, this);
		}
	}
}
