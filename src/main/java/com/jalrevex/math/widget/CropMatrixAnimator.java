/*
 * Animates a zoom and pan of the crop view over ten frames. start captures the current display
 * matrix and crop box and splits the target scale and translation into per-frame increments. Each
 * run multiplies those increments by the step number and applies them to the captured state. It
 * then updates the crop box, matrix and mask, and reposts itself with frameDelay. The eleventh run
 * calls the listener instead. start must be called before the first post.
 */
package com.jalrevex.math.widget;

import android.graphics.Matrix;
import android.graphics.RectF;

class CropMatrixAnimator implements Runnable {
    float scale;
    AnimationCompleteListener listener;
    private int step;
    int translateX;
    final ImageCropMaskView view;
    int translateY;
    Matrix startMatrix = new Matrix();
    RectF startRect = new RectF();

    CropMatrixAnimator(ImageCropMaskView view) {
        this.view = view;
        this.step = 0;
    }

    public void start(float targetScale, int translateX, int translateY) {
        // Split the scale and translation into 10 steps, moving at least one pixel per step
        this.scale = (targetScale - 1.0f) / 10.0f;
        // Integer division truncates toward zero: 25 gives 2 per step, so ten steps move 20, not
        // 25; 7 gives 0, which the fallback below raises to 1, so ten steps move 10.
        this.translateX = translateX / 10;
        this.translateY = translateY / 10;
        if (translateX != 0 && this.translateX == 0) {
            this.translateX = translateX > 0 ? 1 : -1;
        }
        if (translateY != 0 && this.translateY == 0) {
            this.translateY = translateY > 0 ? 1 : -1;
        }
        // Frames are always computed from this captured state, so rounding does not build up from
        // frame to frame.
        this.startMatrix.set(this.view.displayMatrix);
        this.startRect.set(this.view.cropRect);
        this.step = 0;
    }

    public void setOnCompleteListener(AnimationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.step++;
        if (this.step <= 10) {
            if (this.view.zoomed || this.view.displayScale < 1.0f) {
                this.view.invalidateArea(-this.view.imageRect.left, -this.view.imageRect.top, this.view.imageRect.right + this.view.imageRect.width() + ImageCropMaskView.edgePadding * 2, this.view.imageRect.bottom + this.view.imageRect.height() + ImageCropMaskView.edgePadding * 2);
            } else {
                this.view.invalidateArea(-this.view.imageRect.left, -this.view.imageRect.top, this.view.imageRect.right + ImageCropMaskView.edgePadding * 2, this.view.imageRect.bottom + ImageCropMaskView.edgePadding * 2);
            }
            // Linear in step; e.g. a target scale of 2 gives an increment of 0.1, so step 5 uses
            // 1.5 and step 10 uses 2.
            float scaleValue = (this.scale * this.step) + 1.0f;
            Matrix matrix = new Matrix();
            // Scale is applied before translate, so the offset is in screen pixels and is not
            // itself scaled.
            matrix.postScale(scaleValue, scaleValue);
            matrix.postTranslate(this.translateX * this.step, this.translateY * this.step);
            RectF target = new RectF();
            matrix.mapRect(target, this.startRect);
            // The crop box is rebuilt from startRect and truncated to ints each frame.
            this.view.cropRect.set((int) target.left, (int) target.top, (int) target.right, (int) target.bottom);
            // Resetting to startMatrix and then post-concatenating gives start matrix followed by
            // this frame's transform, never the previous frame's.
            this.view.displayMatrix.set(this.startMatrix);
            this.view.displayMatrix.postConcat(matrix);
            this.view.onCropRectChanged();
            this.view.updateMask();
            this.view.postDelayed(this, ImageCropMaskView.frameDelay);
        } else if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
