/*
 * Drives a rectangular crop frame over a photo that another ImageView draws through a shared
 * display matrix. onReady sizes the frame from the base view's circle and the photo's on-screen
 * bounds. Touches are scored by onTouchDown, armed by onDragStart and applied by dragTo; the touch
 * handler and animator objects call back into these package-private members. On release, onTouchUp
 * either animates an undersized frame back to the minimum size or zooms in on a small one.
 * getCroppedBitmap maps the frame back through the inverse matrix to cut the bitmap.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The crop rect over the photo: drag inside to move it, drag an edge or corner to resize it, pinch
 * to scale it. It stays inside the image and, once the finger lifts, grows back to the minimum
 * size (CropRectAnimator); a small rect zooms the photo in (CropMatrixAnimator).
 */
public class ImageCropMaskView extends ImageMaskView {
    /**
     * Touch tolerance around the frame's edges, in pixels, and also the largest inset onReady
     * applies to the starting frame.
     */
    static final int edgePadding = 30;
    static final int minCropWidth = 120;
    static final int minCropHeight = 80;
    static final int cornerSize = 20;
    static final int frameDelay = 16;

    /**
     * touchMode uses -1 and hitMode uses MODE_NONE for "no drag"; both are below MODE_MOVE, which
     * is all dragTo tests. Edge flags are bits ORed onto MODE_MOVE, so a corner is two flags
     * together.
     */
    private static final int MODE_NONE = -3;
    private static final int MODE_MOVE = 0;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;

    Bitmap bitmap;
    Matrix displayMatrix = new Matrix();
    final Rect imageRect = new Rect();
    RectF cropRect;
    float displayScale = 1f;
    boolean zoomed;
    int touchMode = -1;
    float startCropWidth;
    float startCropHeight;
    private int hitMode = MODE_NONE;
    private float lastX;
    private float lastY;
    private ImageView imageView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cornerPath = new Path();
    private final CropGestureHandler gestureHandler = new CropGestureHandler(this);
    private final CropRectAnimator rectAnimator = new CropRectAnimator(this);

    public ImageCropMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        cornerPaint.set(framePaint);
        cornerPaint.setStrokeWidth(8);
        rectAnimator.setOnCompleteListener(new CropMaskInvalidator(this));
    }

    /**
     * The photo shown by imageView through matrix (shared: zooming here moves the photo too).
     */
    public void setImage(ImageView imageView, Bitmap bitmap, Matrix matrix) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.displayMatrix = matrix;
    }

    /**
     * Runs after the photo was fitted: the crop rect starts as the prepared circle's square within
     * the image.
     */
    @Override
    void onReady() {
        RectF render = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        displayMatrix.mapRect(render);
        // On-screen pixels per bitmap pixel, read before the rect is clipped to the view.
        displayScale = render.width() / bitmap.getWidth();
        // imageRect is the part of the photo that is visible, so moves and resizes never push the
        // frame off the photo or off the view.
        render.intersect(0, 0, getWidth(), getHeight());
        imageRect.set((int) render.left, (int) render.top, (int) render.right, (int) render.bottom);
        float radius = getRadius();
        cropRect = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // If the centred square misses the photo entirely, the whole visible photo becomes the
        // frame.
        if (!cropRect.intersect(render)) {
            cropRect.set(render);
        }
        // Shrinks each side by at most edgePadding without going below the minimum: a 400x400
        // square is inset by 30 to 340x340, while a 150-wide one is inset by (150-120)/2 = 15 to
        // exactly 120. A frame already under the minimum gets a negative inset and grows.
        cropRect.inset(Math.min(edgePadding, (cropRect.width() - minCropWidth) / 2), Math.min(edgePadding, (cropRect.height() - minCropHeight) / 2));
        onCropRectChanged();
    }

    @Override
    void addWindow(Path path) {
        if (cropRect != null) {
            path.addRect(cropRect, Path.Direction.CW);
        }
    }

    @Override
    void updateMask() {
        if (imageView != null) {
            // The matrix may have been changed by a zoom, so it is pushed back to the ImageView
            // each time the mask is rebuilt.
            imageView.setImageMatrix(displayMatrix);
        }
        super.updateMask();
    }

    /**
     * Rebuilds the four L-shaped corner marks. This must run after every change to cropRect,
     * because onDraw only replays the saved path.
     */
    void onCropRectChanged() {
        cornerPath.reset();
        float[] xs = {cropRect.left, cropRect.right};
        float[] ys = {cropRect.top, cropRect.bottom};
        for (float x : xs) {
            for (float y : ys) {
                // Each arm points inward from its corner, cornerSize long.
                float dx = x == cropRect.left ? cornerSize : -cornerSize;
                float dy = y == cropRect.top ? cornerSize : -cornerSize;
                cornerPath.moveTo(x + dx, y);
                cornerPath.lineTo(x, y);
                cornerPath.lineTo(x, y + dy);
            }
        }
    }

    void invalidateArea(float left, float top, float right, float bottom) {
        invalidate((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    void onTouchDown(int x, int y) {
        lastX = x;
        lastY = y;
        touchMode = -1;
        hitMode = MODE_NONE;
        // A touch farther than edgePadding outside the frame leaves hitMode at MODE_NONE, so no
        // drag follows.
        if (cropRect == null || x < cropRect.left - edgePadding || x > cropRect.right + edgePadding
                || y < cropRect.top - edgePadding || y > cropRect.bottom + edgePadding) {
            return;
        }
        int mode = MODE_MOVE;
        // When a narrow frame puts both edges within reach, the nearer one wins. With left 100,
        // right 140 and x 125, the left distance 25 is not under the right distance 15, so
        // EDGE_RIGHT is chosen.
        if (Math.abs(x - cropRect.left) <= edgePadding && Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right)) {
            mode |= EDGE_LEFT;
        } else if (Math.abs(x - cropRect.right) <= edgePadding) {
            mode |= EDGE_RIGHT;
        }
        if (Math.abs(y - cropRect.top) <= edgePadding && Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom)) {
            mode |= EDGE_TOP;
        } else if (Math.abs(y - cropRect.bottom) <= edgePadding) {
            mode |= EDGE_BOTTOM;
        }
        hitMode = mode;
    }

    /**
     * Past the touch slop: a touch on the rect or its edges drags, one outside it does nothing.
     */
    void onDragStart() {
        touchMode = hitMode;
    }

    void dragTo(int x, int y) {
        // Covers both -1 (reset on down and up) and MODE_NONE (the touch missed the frame).
        if (touchMode < MODE_MOVE) {
            return;
        }
        float dx = x - lastX;
        float dy = y - lastY;
        lastX = x;
        lastY = y;
        // Marks the old frame area, with padding for the corner strokes, as dirty before the rect
        // moves.
        invalidateArea(cropRect.left - edgePadding, cropRect.top - edgePadding, cropRect.right + edgePadding, cropRect.bottom + edgePadding);
        if (touchMode == MODE_MOVE) {
            // Clamps the step so the frame stays inside imageRect. With imageRect.left 0,
            // cropRect.left 10 and dx -25, the step becomes max(-10, -25) = -10.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        } else {
            if ((touchMode & EDGE_LEFT) != 0) {
                // Each edge is bounded by the photo on the outside and by the opposite edge minus
                // the minimum size on the inside.
                cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - minCropWidth, cropRect.left + dx));
            }
            if ((touchMode & EDGE_RIGHT) != 0) {
                cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + minCropWidth, cropRect.right + dx));
            }
            if ((touchMode & EDGE_TOP) != 0) {
                cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - minCropHeight, cropRect.top + dy));
            }
            if ((touchMode & EDGE_BOTTOM) != 0) {
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + minCropHeight, cropRect.bottom + dy));
            }
        }
        onCropRectChanged();
        updateMask();
    }

    private void onTouchUp() {
        touchMode = -1;
        // A frame can only be under the minimum here if it started that way in onReady. It is
        // animated back to the minimum size.
        if (cropRect.width() < minCropWidth || cropRect.height() < minCropHeight) {
            rectAnimator.startAnimation(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, false);
            post(rectAnimator);
        } else if (!zoomed && cropRect.width() < getWidth() / 3f && cropRect.height() < getHeight() / 3f) {
            // A small rect is zoomed to twice its size at the centre of the view
            zoomed = true;
            CropMatrixAnimator animator = new CropMatrixAnimator(this);
            animator.setOnCompleteListener(new CropBoundsUpdater(this));
            // The offset puts the doubled crop centre on the view centre. For a 900-wide view and
            // centerX 300, the offset is 450 - 600 = -150, and 2*300 - 150 = 450.
            animator.start(2f, (int) (getWidth() / 2f - 2 * cropRect.centerX()), (int) (getHeight() / 2f - 2 * cropRect.centerY()));
            post(animator);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRect == null) {
            return false;
        }
        // Every event reaches the gesture handler first, so a drag's last move is applied before
        // the release logic runs.
        gestureHandler.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchUp();
        }
        // Consuming all events once the frame exists keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    /**
     * The part of the bitmap under the crop rect.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || cropRect == null) {
            return bitmap;
        }
        Matrix inverse = new Matrix();
        // The inverse turns view coordinates back into bitmap pixels.
        displayMatrix.invert(inverse);
        RectF area = new RectF();
        inverse.mapRect(area, cropRect);
        // Rounding and clamping to the bitmap bounds. A frame mapping to -3.4..250.6 on x gives
        // columns 0..251.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(bitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom));
        // A frame that maps to nothing inside the bitmap yields the whole bitmap rather than an
        // empty one.
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            canvas.drawRect(cropRect, framePaint);
            canvas.drawPath(cornerPath, cornerPaint);
        }
    }
}
