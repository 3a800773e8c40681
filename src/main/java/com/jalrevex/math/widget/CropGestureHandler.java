/*
 * Turns touch gestures into crop-box changes on an ImageCropMaskView. A press records the start
 * point and the crop box's size at that moment. Moving past a 10px slop sets touchMode to -2 and
 * tells the view a drag started. Drags reach dragTo only while touchMode is above -2. Scaling
 * resizes the box symmetrically about its centre, relative to the size captured at press, then
 * clamps it to imageRect, refreshes the mask and redraws.
 */
package com.jalrevex.math.widget;

import com.jalrevex.math.ui.gesture.ScaleDirection;
import com.jalrevex.math.ui.gesture.TouchGestureListener;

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
        this.view.onTouchDown((int) x, (int) y);
        // Captured at press so every later scale factor is applied to this size and not to the
        // already-scaled box.
        this.view.startCropHeight = this.view.cropRect.height();
        this.view.startCropWidth = this.view.cropRect.width();
    }

    @Override
    public void onMove(float x, float y) {
        // Once the finger leaves the 10px slop around the down point, switch to drag mode
        if (!(Math.abs(x - this.downX) <= 10.0f && Math.abs(y - this.downY) <= 10.0f) && this.view.touchMode >= -1) {
            // After this, the touchMode >= -1 test fails on later moves, so onDragStart runs only
            // once until touchMode is raised again.
            this.view.touchMode = -2;
            this.view.onDragStart();
        }
    }

    @Override
    public boolean onDrag(float x, float y) {
        // Returning false reports the drag as unhandled once drag mode (-2 or below) is set.
        if (this.view.touchMode <= -2) {
            return false;
        }
        this.view.dragTo((int) x, (int) y);
        return true;
    }

    @Override
    public boolean onScale(float scale, ScaleDirection direction) {
        if (this.view.cropRect != null) {
            // The old box plus edgePadding is invalidated before it changes, so its previous
            // outline gets repainted.
            this.view.invalidateArea(this.view.cropRect.left - ImageCropMaskView.edgePadding, this.view.cropRect.top - ImageCropMaskView.edgePadding, this.view.cropRect.right + ImageCropMaskView.edgePadding, this.view.cropRect.bottom + ImageCropMaskView.edgePadding);
            float delta;
            if (direction == ScaleDirection.VERTICAL || direction == ScaleDirection.DIAGONAL) {
                // Half the size change goes to each side; e.g. startCropHeight 200, scale 1.5 and
                // current height 250 give delta (300 - 250) / 2 = 25, so top moves up 25 and
                // bottom down 25.
                delta = ((this.view.startCropHeight * scale) - this.view.cropRect.height()) / 2.0f;
                // Shrinking is refused once the height is at or below minCropHeight, but a
                // positive delta (growing) is always applied.
                if (this.view.cropRect.height() > ImageCropMaskView.minCropHeight || delta > 0.0f) {
                    this.view.cropRect.top -= delta;
                    this.view.cropRect.bottom += delta;
                }
            }
            if (direction == ScaleDirection.HORIZONTAL || direction == ScaleDirection.DIAGONAL) {
                delta = ((this.view.startCropWidth * scale) - this.view.cropRect.width()) / 2.0f;
                if (this.view.cropRect.width() > ImageCropMaskView.minCropWidth || delta > 0.0f) {
                    this.view.cropRect.left -= delta;
                    this.view.cropRect.right += delta;
                }
            }
            // Each edge is clamped to imageRect on its own, so a box grown past one side is cut
            // there and no longer stays centred.
            if (this.view.cropRect.left < this.view.imageRect.left) {
                this.view.cropRect.left = this.view.imageRect.left;
            }
            if (this.view.cropRect.top < this.view.imageRect.top) {
                this.view.cropRect.top = this.view.imageRect.top;
            }
            if (this.view.cropRect.right > this.view.imageRect.right) {
                this.view.cropRect.right = this.view.imageRect.right;
            }
            if (this.view.cropRect.bottom > this.view.imageRect.bottom) {
                this.view.cropRect.bottom = this.view.imageRect.bottom;
            }
            // The mask is rebuilt only after clamping, so it matches the final box.
            this.view.onCropRectChanged();
            this.view.updateMask();
            // When zoomed or shown below scale 1, the redraw extends past imageRect by its own
            // size plus twice edgePadding; otherwise it covers only the origin to the box's
            // bottom-right plus padding.
            if (this.view.zoomed || this.view.displayScale < 1.0f) {
                this.view.invalidateArea(-this.view.imageRect.left, -this.view.imageRect.top, this.view.imageRect.right + this.view.imageRect.width() + ImageCropMaskView.edgePadding * 2, this.view.imageRect.bottom + this.view.imageRect.height() + ImageCropMaskView.edgePadding * 2);
            } else {
                this.view.invalidateArea(0.0f, 0.0f, this.view.cropRect.right + ImageCropMaskView.edgePadding, this.view.cropRect.bottom + ImageCropMaskView.edgePadding);
            }
        }
        // Always reports the scale as consumed, even when cropRect is null and nothing changed.
        return true;
    }
}
