/*
 * ViewPager that pages by itself. startAutoScroll sets the auto flag and queues MSG_SCROLL on
 * PagerHandler after the given delay. sendScrollMessage drops any queued MSG_SCROLL first, so
 * repeated calls leave a single message waiting. While auto scrolling, a finger down removes the
 * waiting message, and lifting or cancelling queues it again after interval. initScroller swaps
 * ViewPager's private scroller for a DurationScaleScroller by reflection, and detaching stops auto
 * scrolling.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * 自动翻页的 ViewPager: PagerHandler 每隔 interval 翻一页, 手指按住时暂停;
 * 自动翻页用 autoScrollFactor 放慢滑动, 手动滑动用 swipeScrollFactor;
 */
public class AutoScrollViewPager extends ViewPager {
	static final int MSG_SCROLL = 0;

	long interval = 4000;
	double autoScrollFactor = 3;
	double swipeScrollFactor = 1;
	DurationScaleScroller scroller;
	private final PagerHandler handler = new PagerHandler(this);
	private boolean autoScroll;

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	private void initScroller() {
		// ViewPager keeps its scroller private; swap in one whose duration can be scaled.
		try {
			// Both field names are private to the support library's ViewPager; if either is
			// absent, the catch below runs.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			// Passing ViewPager's own static interpolator keeps the stock easing curve for the new
			// scroller.
			scroller = new DurationScaleScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			// Here the pager keeps its own scroller. This one is created only so scroller is never
			// null, and its factors do not affect the pager.
			scroller = new DurationScaleScroller(getContext(), null);
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll(int delay) {
		autoScroll = true;
		// The first page turn waits delay; later turns use interval.
		sendScrollMessage(delay);
	}

	private void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(MSG_SCROLL);
	}

	void sendScrollMessage(long delay) {
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
	}

	/**
	 * 翻到下一页, 最后一页之后回到第一页;
	 */
	public void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With no adapter or a single page there is nothing to advance to.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Example: with 5 pages, from item 4 next is 5, which is not below 5, so it wraps to item
		// 0 with an animated scroll.
		setCurrentItem(next < adapter.getCount() ? next : 0, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				// Holding a finger pauses paging; release restarts a full interval rather than the
				// time that was left.
				handler.removeMessages(MSG_SCROLL);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				sendScrollMessage(interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the waiting message so the handler does not act on a pager that is no longer
		// shown.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
