/*
 * When run, fits a bitmap into the crop overlay's circle: it scales the image so its shorter side
 * equals the circle's diameter, then translates it so the scaled centre lands on the circle's
 * centre. The result is shown through the fragment's image matrix, which is why the scale type is
 * switched to MATRIX first.
 */
package com.jalrevex.math.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalrevex.math.util.AppHelper;
import com.jalrevex.math.widget.ActionCallback;

class BitmapScaleCallback implements ActionCallback {
    final CropBaseFragment target;
    final Bitmap bitmap;
    final int topOffset;

    BitmapScaleCallback(CropBaseFragment fragment, Bitmap bitmap, int paddingTop) {
        this.target = fragment;
        this.bitmap = bitmap;
        this.topOffset = paddingTop;
    }

    @Override
    public void onAction() {
        target.cropOverlay.prepare();

        final float radius = target.cropOverlay.getRadius();
        final int cx = target.cropOverlay.getCircleX();
        final int cy = target.cropOverlay.getCircleY();

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // scale the shorter side to the circle's diameter
        float scale = radius * 2f / imageWidth;

        // E.g. radius 150 and a 600x400 bitmap: first 300/600 = 0.5, then width > height gives
        // 300/400 = 0.75, so the scaled image is 450x300 and its height spans the circle exactly.
        if (imageWidth > imageHeight) {
            scale = radius * 2f / imageHeight;
        }

        float imageCenterX = imageWidth * scale / 2;
        // Continuing the example, the centre is (225, topOffset + status bar + 150); adding the
        // padding and status-bar height lifts the image by that amount in the translation.
        float imageCenterY = topOffset + AppHelper.getStatusBarHeight(target.getActivity()) + imageHeight * scale / 2;

        target.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Scale is applied before translate so the offset stays in screen pixels; both
        // post-multiply whatever imageMatrix already holds.
        target.imageMatrix.postScale(scale, scale);
        target.imageMatrix.postTranslate(cx - imageCenterX, cy - imageCenterY);
        target.imageView.setImageMatrix(target.imageMatrix);
        target.imageView.setImageBitmap(bitmap);
    }
}
