/*
 * A Runnable that stops the splash and then cancels any pending flip or stop callbacks on the
 * ViewFlipper.
 */
package com.jalrevex.math.ui;

class SplashStopRunnable implements Runnable {

	final SplashActivity activity;

	SplashStopRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// stopSplash runs before the callbacks are removed, so a flip that is still queued cannot
		// restart the sequence afterward.
		activity.stopSplash();
		activity.viewFlipper.removeCallbacks(activity.flipRunnable);
		activity.viewFlipper.removeCallbacks(activity.stopRunnable);
	}

}
