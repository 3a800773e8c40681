/*
 * Handler that drives AutoScrollViewPager's automatic paging. Each scroll message advances one
 * page with the auto-scroll duration factor, restores the swipe factor, and schedules the next
 * message.
 */
package com.jalrevex.math.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PagerHandler extends Handler {
	/**
	 * Weak, so a queued message does not keep the pager alive; once the pager is collected, the
	 * cycle stops.
	 */
	private final WeakReference<AutoScrollViewPager> pagerRef;

	public PagerHandler(AutoScrollViewPager viewer) {
		pagerRef = new WeakReference<AutoScrollViewPager>(viewer);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case AutoScrollViewPager.MSG_SCROLL:
			AutoScrollViewPager viewer = pagerRef.get();
			if (viewer != null) {
				viewer.scroller.setScaleFactor(viewer.autoScrollFactor);
				viewer.scrollOnce();
				viewer.scroller.setScaleFactor(viewer.swipeScrollFactor);
				// The delay is the interval plus the last scroll's duration: 3000 ms plus a 600 ms
				// scroll gives 3600 ms.
				viewer.sendScrollMessage(viewer.interval + viewer.scroller.getDuration());
			}
			break;
		default:
			break;
		}
	}
}
