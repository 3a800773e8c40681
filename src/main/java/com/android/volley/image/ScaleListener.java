/*
 * Forwards pinch scale steps from the platform ScaleGestureDetector to the owner's
 * GestureListener, dropping NaN or infinite factors; returning false makes the detector keep
 * accumulating the gesture until a step is accepted.
 */
package com.android.volley.image;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ScaleTouchGestureDetector owner;

    ScaleListener(ScaleTouchGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();

        boolean result = false;
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            owner.listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
            result = true;
        }

        return result;
    }
}
