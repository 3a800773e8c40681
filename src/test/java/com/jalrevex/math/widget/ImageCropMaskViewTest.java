/*
 * Robolectric tests of the crop gestures on ImageCropMaskView, shown by CameraActivity after a
 * faked capture of a 1000×500 JPEG. A one-finger drag moves the rectangle without resizing it and
 * stops at the image edges. Dragging the left edge stops at minCropWidth, and a drag that starts
 * outside the rectangle changes nothing. A two-finger pinch grows the rectangle up to the image
 * width and cannot shrink it below the minimum width and height. The tests read cropRect and
 * imageRect directly, and the fixed 320×470 dp mdpi screen keeps the pixel sizes the same on every
 * run.
 */
package com.jalrevex.math.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.djcud.djiuee.R;
import com.jalrevex.math.ui.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class ImageCropMaskViewTest {
    private ImageCropMaskView view;

    @Before
    public void showCrop() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // A null first argument plus the JPEG bytes stands in for a camera callback, and the crop
        // view appears once the posted work is run by idling.
        activity.onImageCaptured(null, out.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        view = (ImageCropMaskView) activity.findViewById(R.id.crop_view);
    }

    /**
     * Each (x, y) pair becomes one pointer, with pointer ids 0 to n−1. The remaining obtain
     * arguments are down time 0, event time 0, meta and button state 0, precision 1 and 1, then
     * device, edge flags, source and flags all 0.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void assertInsideImage() {
        RectF crop = view.cropRect;
        // The message prints both rectangles, so a failure shows how far the crop went outside the
        // image.
        assertTrue(crop + " in " + view.imageRect, crop.left >= view.imageRect.left && crop.top >= view.imageRect.top
                && crop.right <= view.imageRect.right && crop.bottom <= view.imageRect.bottom);
    }

    @Test
    public void dragMovesRectWithinImage() {
        RectF start = new RectF(view.cropRect);
        float x = start.centerX();
        float y = start.centerY();
        // Starting at the center moves the whole rectangle. The second move asks for 500 px in
        // each direction, far past the image, so the rectangle stops with its right and bottom
        // edges on the image's edges and its size unchanged.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 20, y + 5);
        touch(MotionEvent.ACTION_MOVE, x + 500, y + 500);
        touch(MotionEvent.ACTION_UP, x + 500, y + 500);
        assertEquals(start.width(), view.cropRect.width(), 0.01f);
        assertEquals(start.height(), view.cropRect.height(), 0.01f);
        assertEquals(view.imageRect.right, view.cropRect.right, 0.01f);
        assertEquals(view.imageRect.bottom, view.cropRect.bottom, 0.01f);

        // The left edge stops at the minimum width
        float right = view.cropRect.right;
        // A press on the left edge resizes that edge. Dragging it 100 px past the right edge
        // leaves it at right − minCropWidth, not past the right edge.
        touch(MotionEvent.ACTION_DOWN, view.cropRect.left, view.cropRect.centerY());
        touch(MotionEvent.ACTION_MOVE, right + 100, view.cropRect.centerY());
        touch(MotionEvent.ACTION_UP, right + 100, view.cropRect.centerY());
        assertEquals(right - ImageCropMaskView.minCropWidth, view.cropRect.left, 0.01f);
        assertInsideImage();

        // A drag that starts outside the rect leaves it alone
        RectF before = new RectF(view.cropRect);
        // The press at (1, 1) is outside the rectangle, so the later moves must leave every edge
        // exactly where it was.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        touch(MotionEvent.ACTION_UP, 200, 100);
        assertEquals(before, view.cropRect);
    }

    @Test
    public void pinchResizesWithinImageAndNotBelowMinimum() {
        float cx = view.cropRect.centerX();
        float cy = view.cropRect.centerY();
        touch(MotionEvent.ACTION_DOWN, cx - 40, cy - 40);
        // ACTION_POINTER_DOWN with index 1 shifted by ACTION_POINTER_INDEX_SHIFT adds the second
        // finger at (cx+40, cy+40). The following move stretches the fingers from 80 px apart to
        // 800 px apart on each axis, which is more than the image allows, so the width ends at the
        // image width.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy - 40, cx + 40, cy + 40);
        touch(MotionEvent.ACTION_MOVE, cx - 400, cy - 400, cx + 400, cy + 400);
        assertInsideImage();
        assertEquals(view.imageRect.width(), view.cropRect.width(), 0.01f);

        // d takes the values 30, 25, 20, 15, 10 and 5, squeezing the fingers together in six
        // steps. The release then comes at d = 1, far below the minimum size.
        for (int d = 30; d >= 1; d -= 5) {
            touch(MotionEvent.ACTION_MOVE, cx - d, cy - d, cx + d, cy + d);
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 1, cy - 1, cx + 1, cy + 1);
        touch(MotionEvent.ACTION_UP, cx - 1, cy - 1);
        // Runs main-looper work posted up to one second ahead before the final size is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.cropRect.toString(), view.cropRect.width() >= ImageCropMaskView.minCropWidth
                && view.cropRect.height() >= ImageCropMaskView.minCropHeight);
    }
}
