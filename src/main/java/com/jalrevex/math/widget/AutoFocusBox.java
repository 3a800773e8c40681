/*
 * Draws a square focus frame centred in the view, in the colour boxPaint holds. startFocus cancels
 * any posted FocusAnimator, resets the frame to white at the start width and posts the animator
 * again. The package-private fields and getFocusColor are left reachable for that animator, which
 * is built on this view. setFocused only stores the result while animating is set; otherwise it
 * recolours a drawn frame green or red at once. A width of zero or less draws nothing.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrevex.math.util.DisplayUtil;

/**
 * The square drawn over the camera preview while it focuses: it shrinks from startBoxWidth to
 * focusedBoxWidth (FocusAnimator), then takes the colour of the focus result.
 */
public class AutoFocusBox extends View {
    final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int boxWidth;
    int focusedBoxWidth;
    int shrinkStep;
    boolean animating;
    private int startBoxWidth;
    private boolean focused = true;
    private final FocusAnimator animator = new FocusAnimator(this);

    public AutoFocusBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 these give a 240 px start width, a 160 px focused width, an 8 px step and a
        // 4 px stroke.
        startBoxWidth = DisplayUtil.dpToPx(context, 120);
        focusedBoxWidth = DisplayUtil.dpToPx(context, 80);
        shrinkStep = DisplayUtil.dpToPx(context, 4);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(DisplayUtil.dpToPx(context, 2));
    }

    public void startFocus() {
        removeCallbacks(animator);
        // Each new attempt starts as focused, so a result from an earlier attempt does not carry
        // over.
        focused = true;
        boxPaint.setColor(Color.WHITE);
        animating = true;
        setBoxWidth(startBoxWidth);
        post(animator);
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        // boxWidth > 0 skips recolouring before any frame has been shown.
        if (!animating && boxWidth > 0) {
            boxPaint.setColor(getFocusColor());
            invalidate();
        }
    }

    int getFocusColor() {
        return focused ? Color.GREEN : Color.RED;
    }

    void setBoxWidth(int width) {
        boxWidth = width;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted animator so it does not keep running for a detached view.
        removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (boxWidth <= 0) {
            return;
        }
        // The square spans half the box width on each side of the view's centre, and the stroke is
        // drawn centred on those edges.
        float half = boxWidth / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, boxPaint);
    }
}
