/*
 * Turns gesture detector callbacks into photo actions on the CachePhotoView: a double tap cycles
 * the zoom through mid, max and min scale around the tap point, a long press calls the view's
 * long-click listener, and a confirmed single tap reports tap positions to the photo and outside
 * tap listeners.
 */
package com.android.volley.image;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CachePhotoView photoView;

    PhotoGestureListener(CachePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        try {
            // Rounded: the zoom animation can leave the scale a float step short of its target.
            float scale = Math.round(photoView.getScale() * 100f) / 100f;
            float x = ev.getX();
            float y = ev.getY();

            // With min 1, mid 1.75 and max 3: scale 1 goes to 1.75, 1.75 goes to 3, and 3 goes
            // back to 1.
            if (scale < photoView.midScale) {
                photoView.setScale(photoView.midScale, x, y, true);
            } else if (scale >= photoView.midScale && scale < photoView.maxScale) {
                photoView.setScale(photoView.maxScale, x, y, true);
            } else {
                photoView.setScale(photoView.minScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        if (null != photoView.longClickListener) {
            photoView.longClickListener.onLongClick(photoView);
        }

        super.onLongPress(ev);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        boolean result = false;
        if (null != photoView.photoTapListener) {
            RectF displayRect = photoView.getDisplayRect();
            if (null != displayRect) {
                final float x = ev.getX(), y = ev.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {
                    // Tap position as a fraction of the displayed image: tapping x = 300 on a rect
                    // spanning 100 to 500 gives 0.5.
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();

                    photoView.photoTapListener.onViewTap(photoView, xResult, yResult);
                    result = true;
                }
            }
        }
        // The outside listener is called for every confirmed tap, including taps on the photo,
        // with view coordinates.
        if (null != photoView.outsideTapListener) {
            photoView.outsideTapListener.onOutsideTap(photoView, ev.getX(), ev.getY());
        }

        return result || super.onSingleTapConfirmed(ev);
    }
}
