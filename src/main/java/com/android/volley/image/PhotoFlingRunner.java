/*
 * Animates a fling of the photo: fling() sets up the scroller from the current display rectangle,
 * and run(), reposted on each animation frame, moves the user matrix by the scroller's change
 * since the last frame until the scroller stops. Scroll positions are the negated left and top of
 * the display rect, so 0 means the image's left or top edge sits at the view edge.
 */
package com.android.volley.image;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;

import com.zendeza.common.log.LogUtil;

class PhotoFlingRunner implements Runnable {
    final CachePhotoView photoView;

    private int lastFlingX;
    private int lastFlingY;
    private final BaseScroller scroller;

    public PhotoFlingRunner(CachePhotoView photoView, Context context) {
        this.photoView = photoView;
        scroller = BaseScroller.create(context);
    }

    public void cancelFling() {
        scroller.forceFinished(true);
    }

    public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        final RectF rect = photoView.getDisplayRect();
        if (null == rect) {
            return;
        }

        final int startX = Math.round(-rect.left);
        final int minX, maxX, minY, maxY;

        // Range for x: a 1500 px wide image in a 1000 px view allows 0 to 500; an image no wider
        // than the view gets min = max = start, so it cannot move horizontally.
        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = startX;
        }

        final int startY = Math.round(-rect.top);
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        lastFlingX = startX;
        lastFlingY = startY;

        LogUtil.log("CachePhotoView", "fling. StartX:%d StartY:%d MaxX:%d MaxY:%d", startX, startY, maxX, maxY);

        // If we actually can move, fling the scroller
        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return; // remaining post that should not be handled
        }

        if (scroller.computeScrollOffset()) {
            final int newX = scroller.getCurrX(), newY = scroller.getCurrY();

            LogUtil.log("CachePhotoView",
                    "fling run. CurrentX: %d  CurrentY: %d  NewX: %d  NewY: %d",
                    lastFlingX, lastFlingY, newX, newY);

            // The matrix moves opposite to the scroll position: scrolling from 100 to 130
            // translates by -30, shifting the image left.
            photoView.userMatrix.postTranslate(lastFlingX - newX, lastFlingY - newY);
            photoView.setImageMatrix(photoView.getDrawMatrix());

            lastFlingX = newX;
            lastFlingY = newY;

            // Post On animation
            ViewCompat.postOnAnimation(photoView, this);
        }
    }
}
