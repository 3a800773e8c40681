package com.jalrevex.math.widget;

import android.graphics.RectF;

/**
 * After a matrix animation, recomputes the on-screen image rect from the bitmap through the
 * display matrix.
 */
class CropBoundsUpdater implements AnimationCompleteListener {
    final ImageCropMaskView view;

    CropBoundsUpdater(ImageCropMaskView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        RectF bitmapRect = new RectF();
        RectF renderRect = new RectF();
        bitmapRect.set(0.0f, 0.0f, (float) this.view.bitmap.getWidth(), (float) this.view.bitmap.getHeight());
        this.view.displayMatrix.mapRect(renderRect, bitmapRect);
        // The image rect is updated only if the mapped bitmap overlaps the view; otherwise it
        // keeps its old value.
        if (renderRect.intersect(0.0f, 0.0f, (float) this.view.getWidth(), (float) this.view.getHeight())) {
            this.view.imageRect.set((int) renderRect.left, (int) renderRect.top, (int) renderRect.right, (int) renderRect.bottom);
        }
        this.view.postInvalidate((int) (-this.view.imageRect.left), (int) (-this.view.imageRect.top), (int) this.view.imageRect.right, (int) this.view.imageRect.bottom);
    }
}
