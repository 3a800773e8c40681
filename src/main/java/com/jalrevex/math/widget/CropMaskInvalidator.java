package com.jalrevex.math.widget;

/**
 * Repaints the crop area once an animation finishes, using the wider region when zoomed or shrunk
 * below full size.
 */
class CropMaskInvalidator implements AnimationCompleteListener {
    final ImageCropMaskView view;

    CropMaskInvalidator(ImageCropMaskView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        // When zoomed or scaled below 1, the image can extend past its rect, so the region grows
        // by one image size plus padding on each axis.
        if (view.zoomed || view.displayScale < 1.0f) {
            this.view.postInvalidate((int) (-this.view.imageRect.left), (int) (-this.view.imageRect.top), (int) (((float) this.view.imageRect.right) + ((float) this.view.imageRect.width()) + ((float) (ImageCropMaskView.edgePadding * 2))), (int) (((float) this.view.imageRect.bottom) + ((float) this.view.imageRect.height()) + ((float) (ImageCropMaskView.edgePadding * 2))));
        } else {
            this.view.postInvalidate((int) (-this.view.imageRect.left), (int) (-this.view.imageRect.top), (int) this.view.imageRect.right, (int) this.view.imageRect.bottom);
        }
    }
}
