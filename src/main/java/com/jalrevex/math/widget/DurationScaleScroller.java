/*
 * Scroller whose scroll durations are multiplied by an adjustable factor, so a pager can slow down
 * or speed up its page animations.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
    /**
     * Defaults to 1, which leaves durations unchanged; 0.5 turns a 600 ms scroll into 300 ms, with
     * the result truncated to an int.
     */
    private double scaleFactor = 1;

    public  DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    @Override
    public void startScroll(int startX,int startY,int dx, int dy, int duration){
        // Override for Viewpager scroll duration
        super.startScroll(startX, startY, dx, dy, (int)(duration*scaleFactor));
    }
}
