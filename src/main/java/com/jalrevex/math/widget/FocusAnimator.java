/*
 * Repeating task that shrinks an AutoFocusBox by shrinkStep every 15 ms while the result stays
 * above focusedBoxWidth. It then snaps to that width, switches to the focus colour and clears
 * animating.
 */
package com.jalrevex.math.widget;

class FocusAnimator implements Runnable {
    final AutoFocusBox owner;
    
    FocusAnimator(AutoFocusBox box) {
        this.owner = box;
    }
    
    @Override
    public void run() {
        // The test is strict. With width 100, step 10 and target 80, the box goes to 90, then
        // snaps to 80 because 80 is not greater than 80.
        if (this.owner.boxWidth - this.owner.shrinkStep > this.owner.focusedBoxWidth) {
            this.owner.setBoxWidth(this.owner.boxWidth - this.owner.shrinkStep);
            this.owner.postDelayed(this, 15L);
        } else {
            this.owner.boxPaint.setColor(this.owner.getFocusColor());
            this.owner.setBoxWidth(this.owner.focusedBoxWidth);
            this.owner.animating = false;
        }
    }
}
