/*
 * Runnable that shows the given view's error image by calling setErrorImage(false) when it runs.
 */
package com.android.volley.image;

class ErrorImageRunnable implements Runnable {

    final CacheImageView view;

    ErrorImageRunnable(CacheImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setErrorImage(false);
    }
}
