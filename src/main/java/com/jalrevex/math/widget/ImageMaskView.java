/*
 * Draws a translucent dark layer over the view with one clear hole, a centred circle by default or
 * whatever shape addWindow adds in a subclass. The path is the full view rect plus the window,
 * filled even-odd so the window is left uncovered. After each size change, and after
 * setReadyCallback on an already laid-out view, a refresh is posted that fires the pending ready
 * callback once, then onReady, then rebuilds the mask.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything outside a window, by default the circle that prepare measures. Once laid out it
 * refreshes (ImageMaskRefreshTask) and runs the ready callback once.
 */
public class ImageMaskView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private ActionCallback readyCallback;
    private float radius;
    private int circleX;
    private int circleY;

    public ImageMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at about 60% opacity.
        maskPaint.setColor(0x99000000);
        // Even-odd fill leaves a hole wherever the window shape overlaps the full-view rect.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setReadyCallback(ActionCallback callback) {
        readyCallback = callback;
        // A view that is already laid out gets no further onSizeChanged, so the refresh is posted
        // here instead.
        if (getWidth() > 0 && getHeight() > 0) {
            post(new ImageMaskRefreshTask(this));
        }
    }

    /**
     * Measures the circle: centred in the view, its diameter the shorter side; the centre is in
     * window coordinates.
     */
    public void prepare() {
        int[] location = new int[2];
        getLocationInWindow(location);
        radius = Math.min(getWidth(), getHeight()) / 2f;
        // The centre is given in window coordinates for callers, while addWindow draws in the
        // view's own coordinates.
        circleX = location[0] + getWidth() / 2;
        circleY = location[1] + getHeight() / 2;
    }

    public float getRadius() {
        return radius;
    }

    public int getCircleX() {
        return circleX;
    }

    public int getCircleY() {
        return circleY;
    }

    void refresh() {
        if (readyCallback != null) {
            // The callback is cleared before it runs, so a refresh during or after it does not
            // fire it again.
            ActionCallback callback = readyCallback;
            readyCallback = null;
            callback.onAction();
            // Runs after the callback, so whatever the callback sets up (such as prepare's radius)
            // is ready for onReady.
            onReady();
        }
        updateMask();
    }

    void onReady() {
    }

    void addWindow(Path path) {
        path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
    }

    void updateMask() {
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        addWindow(maskPath);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new ImageMaskRefreshTask(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(maskPath, maskPaint);
    }
}
