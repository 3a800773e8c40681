/*
 * Runnable that calls the mask view's refresh each time it runs.
 */
package com.jalrevex.math.widget;

class ImageMaskRefreshTask implements Runnable {
    final ImageMaskView view;

    ImageMaskRefreshTask(ImageMaskView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refresh();
    }
}
