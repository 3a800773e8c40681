/*
 * A Runnable that calls SplashActivity.finishSplash when run, so the end of the splash can be
 * scheduled.
 */
package com.jalrevex.math.ui;

class SplashFinishRunnable implements Runnable {

    final SplashActivity activity;

    SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishSplash();
    }

}
