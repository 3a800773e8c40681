package com.jalrevex.math.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.jalrevex.math.widget.ImageCropMaskView;
import com.zendeza.common.BaseFragment;

/**
 * A bitmap in imageView under the crop overlay, fitted to the overlay (BitmapScaleCallback) once
 * the overlay is laid out.
 */
public class CropBaseFragment extends BaseFragment {
    ImageCropMaskView cropOverlay;
    ImageView imageView;
    /**
     * The overlay receives this matrix in setImage. cropOverlay and imageView must be set before
     * showBitmap is called, as CropFragment does in onCreateView.
     */
    final Matrix imageMatrix = new Matrix();

    void showBitmap(View root, Bitmap bitmap) {
        cropOverlay.setImage(imageView, bitmap, imageMatrix);
        cropOverlay.setReadyCallback(new BitmapScaleCallback(this, bitmap, root.getPaddingTop()));
    }
}
