/*
 * Deferred task that shows the ContentView child stored in pendingChild, then resets pendingChild
 * to -1.
 */
package com.jalrevex.math.widget;

class DisplayChildRunnable implements Runnable {
final ContentView view;

      DisplayChildRunnable(ContentView contentView) {
          view = contentView;
        }

	@Override
	public void run() {
		view.setDisplayedChild(view.pendingChild);
		view.pendingChild = -1;
	}
}
