/*
 * When an animation ends, recomputes the on-screen image bounds by mapping the full bitmap through
 * the display matrix and clipping the result to the view, then posts a redraw of that area.
 */
package com.jalrevex.math.widget;

import android.graphics.RectF;

class CropBoundsUpdater implements AnimationCompleteListener {
    final ImageCropMaskView view;

    CropBoundsUpdater(ImageCropMaskView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        RectF bitmapRect = new RectF();
        RectF renderRect = new RectF();
        bitmapRect.set(0.0f, 0.0f, this.view.bitmap.getWidth(), this.view.bitmap.getHeight());
        this.view.displayMatrix.mapRect(renderRect, bitmapRect);
        // intersect returns false and leaves renderRect unchanged when the image lies wholly
        // outside the view, so imageRect then keeps its previous value.
        if (renderRect.intersect(0.0f, 0.0f, this.view.getWidth(), this.view.getHeight())) {
            this.view.imageRect.set((int) renderRect.left, (int) renderRect.top, (int) renderRect.right, (int) renderRect.bottom);
        }
        this.view.postInvalidate(-this.view.imageRect.left, -this.view.imageRect.top, this.view.imageRect.right, this.view.imageRect.bottom);
    }
}
