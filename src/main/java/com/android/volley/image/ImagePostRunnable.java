/*
 * Replays an image response from the view's queue, passing isImmediate false so the listener
 * displays it instead of posting again.
 */
package com.android.volley.image;

class ImagePostRunnable implements Runnable {

    final ImageLoadListener owner;
    final ImageResponse response;

    ImagePostRunnable(ImageLoadListener owner, ImageResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.onResponse(response, false);
    }
}
