package com.jalrevex.math.widget;

/**
 * Hides the loading spinner and shows the content; 8 is GONE and 0 is VISIBLE.
 */
class ImageTextRevealTask implements Runnable {
    final ImageTextView view;

    ImageTextRevealTask(ImageTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Clear the animation first, as a running animation can keep a view drawn after it is
        // hidden.
        this.view.loadingView.clearAnimation();
        this.view.loadingView.setVisibility(8);
        this.view.contentView.setVisibility(0);
    }
}
