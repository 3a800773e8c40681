/*
 * Runnable that resets the given view to its default image by calling setDefaultImage(false) when
 * run.
 */
package com.android.volley.image;

class DefaultImageRunnable implements Runnable {

    final CacheImageView view;

    DefaultImageRunnable(CacheImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setDefaultImage(false);
    }
}
