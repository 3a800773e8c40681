package com.jalrevex.math.widget;

import android.graphics.RectF;

import com.jalrevex.math.ui.gesture.ScaleDirection;
import com.jalrevex.math.ui.gesture.TouchGestureListener;

/**
 * Turns touch gestures into crop actions: tap, drag, and axis-aware scaling of the crop rect.
 */
class CropGestureHandler extends TouchGestureListener {
    private float downX;
    private float downY;
    final ImageCropMaskView view;

    CropGestureHandler(ImageCropMaskView view) {
        this.view = view;
    }

    @Override
    public void onDown(float x, float y) {
        this.downX = x;
        this.downY = y;
        // Start sizes are captured on down so each scale event is measured from the gesture's
        // start, not compounded.
        this.view.onTouchDown((int) x, (int) y);
        this.view.startCropHeight = (float) this.view.cropRect.height();
        this.view.startCropWidth = (float) this.view.cropRect.width();
    }

    @Override
    public void onMove(float x, float y) {
        // Once the finger leaves the 10px slop around the down point, switch to drag mode
        if (!(Math.abs(x - this.downX) <= 10.0f && Math.abs(y - this.downY) <= 10.0f) && this.view.touchMode >= -1) {
            this.view.touchMode = -2;
            this.view.onDragStart();
        }
    }

    @Override
    public boolean onDrag(float x, float y) {
        // Once in mode -2 or lower, drag events are declined here.
        if (this.view.touchMode <= -2) {
            return false;
        }
        this.view.dragTo((int) x, (int) y);
        return true;
    }

    @Override
    public boolean onScale(float scale, ScaleDirection direction) {
        if (this.view.cropRect != null) {
            // Clear the old crop outline, padded so edge handles are erased too.
            this.view.invalidateArea(this.view.cropRect.left - ((float) ImageCropMaskView.edgePadding), this.view.cropRect.top - ((float) ImageCropMaskView.edgePadding), this.view.cropRect.right + ((float) ImageCropMaskView.edgePadding), this.view.cropRect.bottom + ((float) ImageCropMaskView.edgePadding));
            float dw;
            if (direction == ScaleDirection.VERTICAL || direction == ScaleDirection.DIAGONAL) {
                // Half the size change goes to each side, keeping the rect centered; e.g. start
                // 200, scale 1.5, current 250 gives 25 per side.
                dw = ((this.view.startCropHeight * scale) - ((float) this.view.cropRect.height())) / 2.0f;
                // Below the minimum height only growth is allowed, so a pinch can shrink past the
                // limit by at most one step.
                if (this.view.cropRect.height() > ((float) ImageCropMaskView.minCropHeight) || dw > 0.0f) {
                    RectF rectF = this.view.cropRect;
                    rectF.top -= dw;
                    rectF = this.view.cropRect;
                    rectF.bottom += dw;
                }
            }
            if (direction == ScaleDirection.HORIZONTAL || direction == ScaleDirection.DIAGONAL) {
                dw = ((this.view.startCropWidth * scale) - ((float) this.view.cropRect.width())) / 2.0f;
                if (this.view.cropRect.width() > ((float) ImageCropMaskView.minCropWidth) || dw > 0.0f) {
                    RectF rectF2 = this.view.cropRect;
                    rectF2.left -= dw;
                    rectF2 = this.view.cropRect;
                    rectF2.right += dw;
                }
            }
            // Clamp after scaling so the crop never leaves the image rect.
            if (this.view.cropRect.left < ((float) this.view.imageRect.left)) {
                this.view.cropRect.left = (float) this.view.imageRect.left;
            }
            if (this.view.cropRect.top < ((float) this.view.imageRect.top)) {
                this.view.cropRect.top = (float) this.view.imageRect.top;
            }
            if (this.view.cropRect.right > ((float) this.view.imageRect.right)) {
                this.view.cropRect.right = (float) this.view.imageRect.right;
            }
            if (this.view.cropRect.bottom > ((float) this.view.imageRect.bottom)) {
                this.view.cropRect.bottom = (float) this.view.imageRect.bottom;
            }
            this.view.onCropRectChanged();
            this.view.updateMask();
            if (this.view.zoomed || this.view.displayScale < 1.0f) {
                this.view.invalidateArea((float) (-this.view.imageRect.left), (float) (-this.view.imageRect.top), ((float) this.view.imageRect.right) + ((float) this.view.imageRect.width()) + ((float) (ImageCropMaskView.edgePadding * 2)), ((float) this.view.imageRect.bottom) + ((float) this.view.imageRect.height()) + ((float) (ImageCropMaskView.edgePadding * 2)));
            } else {
                this.view.invalidateArea(0.0f, 0.0f, ((float) this.view.cropRect.right) + ((float) ImageCropMaskView.edgePadding), ((float) this.view.cropRect.bottom) + ((float) ImageCropMaskView.edgePadding));
            }
        }
        return true;
    }
}
