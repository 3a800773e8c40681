package com.jalrevex.math.widget;

/**
 * Moves the crop rect toward a target over 10 frames, then notifies the listener once.
 */
class CropRectAnimator implements Runnable {
    float dx;
    float dy;
    AnimationCompleteListener listener;
    float rightDelta;
    float bottomDelta;
    final ImageCropMaskView view;
    final int totalSteps;
    float step;

    CropRectAnimator(ImageCropMaskView view) {
        this.view = view;
        this.totalSteps = 10;
        this.step = 0.0f;
    }

    void startAnimation(float left, float top, float right, float bottom, boolean isRelative) {
        // Relative targets skip the minimum-size correction.
        if (!isRelative) {
            // Keep the target rect at least the minimum crop size
            if (((float) this.view.cropRect.right) < left + ((float) ImageCropMaskView.minCropWidth)) {
                right = left + ((float) ImageCropMaskView.minCropWidth);
            }
            if (((float) this.view.cropRect.bottom) < top + ((float) ImageCropMaskView.minCropHeight)) {
                bottom = top + ((float) ImageCropMaskView.minCropHeight);
            }
            if (((float) this.view.cropRect.left) > right - ((float) ImageCropMaskView.minCropWidth)) {
                left = right - ((float) ImageCropMaskView.minCropWidth);
            }
            if (((float) this.view.cropRect.top) > bottom - ((float) ImageCropMaskView.minCropHeight)) {
                top = bottom - ((float) ImageCropMaskView.minCropHeight);
            }
        }
        // Per-frame deltas are one tenth of the distance.
        this.dy = (top - ((float) this.view.cropRect.top)) / ((float) this.totalSteps);
        this.dx = (left - ((float) this.view.cropRect.left)) / ((float) this.totalSteps);
        this.bottomDelta = (bottom - ((float) this.view.cropRect.bottom)) / ((float) this.totalSteps);
        this.rightDelta = (right - ((float) this.view.cropRect.right)) / ((float) this.totalSteps);
        // One pixel is added away from zero because the deltas are truncated to int when applied;
        // e.g. 5/10 = 0.5 becomes 1.5, moving 1px per frame instead of 0.
        if (this.dy != 0.0f) {
            this.dy += this.dy > 0.0f ? 1.0f : -1.0f;
        }
        if (this.dx != 0.0f) {
            this.dx += this.dx > 0.0f ? 1.0f : -1.0f;
        }
        if (this.bottomDelta != 0.0f) {
            this.bottomDelta += this.bottomDelta > 0.0f ? 1.0f : -1.0f;
        }
        if (this.rightDelta != 0.0f) {
            this.rightDelta += this.rightDelta > 0.0f ? 1.0f : -1.0f;
        }
        // Reset so a restarted animation runs all 10 frames.
        this.step = 0.0f;
    }

    void setOnCompleteListener(AnimationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener fires on the call after the last step, and again on any later call.
        if (this.step < ((float) this.totalSteps)) {
            if (this.view.zoomed || this.view.displayScale < 1.0f) {
                this.view.invalidateArea(((float) (-this.view.imageRect.left)) - ((float) (ImageCropMaskView.cornerSize * 3)), (float) (-this.view.imageRect.top), ((float) this.view.imageRect.right) + ((float) this.view.imageRect.width()) + ((float) (ImageCropMaskView.cornerSize * 3)), ((float) this.view.imageRect.bottom) + ((float) this.view.imageRect.height()) + ((float) (ImageCropMaskView.cornerSize * 3)));
            } else {
                this.view.invalidateArea((float) (-this.view.imageRect.left), (float) (-this.view.imageRect.top), ((float) this.view.cropRect.right) + ((float) ImageCropMaskView.edgePadding), ((float) this.view.cropRect.bottom) + ((float) ImageCropMaskView.edgePadding));
            }
            this.view.cropRect.set(this.view.cropRect.left + ((int) this.dx), this.view.cropRect.top + ((int) this.dy), this.view.cropRect.right + ((int) this.rightDelta), this.view.cropRect.bottom + ((int) this.bottomDelta));
            this.view.onCropRectChanged();
            this.view.updateMask();
            this.step += 1.0f;
            this.view.postDelayed(this, (long) ImageCropMaskView.frameDelay);
        } else if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
