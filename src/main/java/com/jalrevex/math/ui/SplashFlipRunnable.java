/*
 * Advances the splash ViewFlipper one view and then schedules the splash to stop.
 */
package com.jalrevex.math.ui;

class SplashFlipRunnable implements Runnable {

	final SplashActivity activity;

	SplashFlipRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.viewFlipper.showNext();
		// Pending flip and stop callbacks are removed before a single stop is scheduled 500 ms
		// later, so repeated flips never leave more than one stop queued.
		activity.viewFlipper.removeCallbacks(activity.flipRunnable);
		activity.viewFlipper.removeCallbacks(activity.stopRunnable);
		activity.viewFlipper.postDelayed(activity.stopRunnable, 500L);
	}

}
