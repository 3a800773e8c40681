/*
 * Self-reposting loop that changes the halo size by sizeStep each frame, updates its scale
 * relative to baseSize and requests a redraw.
 */
package com.jalrevex.math.widget;

class HaloPulseTask implements Runnable {
    private int direction;
    final HaloImageView view;

    HaloPulseTask(HaloImageView view) {
        this.view = view;
        // Starts by shrinking.
        direction = -1;
    }

    @Override
    public void run() {
        view.haloSize += direction * HaloImageView.sizeStep;
        view.haloScale = view.haloSize / HaloImageView.baseSize;
        view.postInvalidate();
        // Reverse the pulse when either bound is reached
        if (view.haloSize == HaloImageView.maxSize) {
            direction = -1;
        } else if (view.haloSize == HaloImageView.minSize) {
            direction = 1;
        }
        view.postDelayed(this, HaloImageView.frameDelay);
    }
}
