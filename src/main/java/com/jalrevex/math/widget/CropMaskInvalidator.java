/*
 * Completion callback that posts a redraw of the image area. When the view is zoomed or shown
 * below scale 1, the area is widened by the image's width and height plus twice edgePadding.
 */
package com.jalrevex.math.widget;

class CropMaskInvalidator implements AnimationCompleteListener {
    final ImageCropMaskView view;

    CropMaskInvalidator(ImageCropMaskView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        // These are the same zoom conditions the animators use to choose their per-frame redraw
        // area.
        if (view.zoomed || view.displayScale < 1.0f) {
            this.view.postInvalidate(-this.view.imageRect.left, -this.view.imageRect.top, this.view.imageRect.right + this.view.imageRect.width() + ImageCropMaskView.edgePadding * 2, this.view.imageRect.bottom + this.view.imageRect.height() + ImageCropMaskView.edgePadding * 2);
        } else {
            this.view.postInvalidate(-this.view.imageRect.left, -this.view.imageRect.top, this.view.imageRect.right, this.view.imageRect.bottom);
        }
    }
}
