/*
 * Image view that draws a translucent white circle behind its image, with a radius of half the
 * smaller side times haloScale. Attaching posts HaloPulseTask, built on this view, and detaching
 * removes it. The package-private size constants, haloSize and haloScale are left reachable for
 * that task.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The shutter button: a translucent halo pulses around its image (HaloPulseTask) while it is
 * shown.
 */
public class HaloImageView extends ImageView {
    static final float baseSize = 100f;
    static final int maxSize = 100;
    static final int minSize = 80;
    static final int sizeStep = 2;
    static final int frameDelay = 40;
    int haloSize = maxSize;
    float haloScale = 1f;
    private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final HaloPulseTask pulseTask = new HaloPulseTask(this);

    public HaloImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB value: alpha 0x66 of 0xFF over white, so the halo is partly see-through.
        haloPaint.setColor(0x66FFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(pulseTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pulse so the task is not left posted for a view that is off screen.
        removeCallbacks(pulseTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the image lies on top. A 200 by 160 view with haloScale 0.9
        // gives a radius of 72 px.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * haloScale, haloPaint);
        super.onDraw(canvas);
    }
}
