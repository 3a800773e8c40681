/*
 * Moves the crop box's four edges toward a target rectangle over totalSteps (ten) frames, using a
 * fixed increment per edge. startAnimation derives each increment from the current box. Each run
 * adds the increments, refreshes the mask and reposts itself with frameDelay until step reaches
 * totalSteps, then calls the listener. startAnimation must precede the first post.
 */
package com.jalrevex.math.widget;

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
        // Only absolute targets are adjusted, and the tests compare the requested edges against
        // the current crop edges, not against each other.
        if (!isRelative) {
            // Keep the target rect at least the minimum crop size
            if (this.view.cropRect.right < left + ImageCropMaskView.minCropWidth) {
                right = left + ImageCropMaskView.minCropWidth;
            }
            if (this.view.cropRect.bottom < top + ImageCropMaskView.minCropHeight) {
                bottom = top + ImageCropMaskView.minCropHeight;
            }
            if (this.view.cropRect.left > right - ImageCropMaskView.minCropWidth) {
                left = right - ImageCropMaskView.minCropWidth;
            }
            if (this.view.cropRect.top > bottom - ImageCropMaskView.minCropHeight) {
                top = bottom - ImageCropMaskView.minCropHeight;
            }
        }
        // Each increment is a tenth of the distance from the current edge to its target.
        this.dy = (top - this.view.cropRect.top) / this.totalSteps;
        this.dx = (left - this.view.cropRect.left) / this.totalSteps;
        this.bottomDelta = (bottom - this.view.cropRect.bottom) / this.totalSteps;
        this.rightDelta = (right - this.view.cropRect.right) / this.totalSteps;
        // Each non-zero increment is pushed one pixel further from zero; e.g. a distance of 35
        // gives 3.5, which becomes 4.5 and is truncated to 4 in run, so ten frames move the edge
        // 40.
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
        // Resetting step lets a reused animator run its full ten frames again.
        this.step = 0.0f;
    }

    void setOnCompleteListener(AnimationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.step < this.totalSteps) {
            // The zoomed redraw area adds three cornerSize margins beyond the image so the corner
            // handles are repainted too.
            if (this.view.zoomed || this.view.displayScale < 1.0f) {
                this.view.invalidateArea(-this.view.imageRect.left - ImageCropMaskView.cornerSize * 3, -this.view.imageRect.top, this.view.imageRect.right + this.view.imageRect.width() + ImageCropMaskView.cornerSize * 3, this.view.imageRect.bottom + this.view.imageRect.height() + ImageCropMaskView.cornerSize * 3);
            } else {
                this.view.invalidateArea(-this.view.imageRect.left, -this.view.imageRect.top, this.view.cropRect.right + ImageCropMaskView.edgePadding, this.view.cropRect.bottom + ImageCropMaskView.edgePadding);
            }
            // Increments are truncated to int and added to the current box, so the same
            // whole-pixel amount is added every frame.
            this.view.cropRect.set(this.view.cropRect.left + ((int) this.dx), this.view.cropRect.top + ((int) this.dy), this.view.cropRect.right + ((int) this.rightDelta), this.view.cropRect.bottom + ((int) this.bottomDelta));
            this.view.onCropRectChanged();
            this.view.updateMask();
            this.step += 1.0f;
            // Reposting keeps the loop alive; the final run does not repost, which ends it.
            this.view.postDelayed(this, ImageCropMaskView.frameDelay);
        } else if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
