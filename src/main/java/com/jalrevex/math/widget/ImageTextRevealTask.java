/*
 * Runnable that finishes loading by stopping the loading view's animation, collapsing that view
 * and making the content visible.
 */
package com.jalrevex.math.widget;

import android.view.View;

/**
 * Hides the loading spinner and shows the content.
 */
class ImageTextRevealTask implements Runnable {
    final ImageTextView view;

    ImageTextRevealTask(ImageTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The animation is cleared before hiding, so it stops running on a view that is no longer
        // shown.
        this.view.loadingView.clearAnimation();
        this.view.loadingView.setVisibility(View.GONE);
        this.view.contentView.setVisibility(View.VISIBLE);
    }
}
