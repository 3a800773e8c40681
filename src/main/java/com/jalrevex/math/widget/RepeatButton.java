/*
 * Button that starts a repeat cycle on long press. The posted task calls doRepeat with counts 0,
 * 1, 2 and so on. On up or cancel the task is removed and, if a cycle was running, the listener
 * gets a last call with count -1 and the elapsed time. startTime being non-zero is what marks a
 * cycle in progress.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Button that, once long pressed, repeats its action every repeatInterval while it stays pressed,
 * and reports a last call with count -1 on release.
 */
public class RepeatButton extends Button {

	public interface RepeatListener {
		void onRepeat(View v, long duration, int repeatCount);
	}

	long repeatInterval = 100;
	private long startTime;
	private int repeatCount;
	private RepeatListener listener;
	private final RepeatTask repeatTask = new RepeatTask(this);

	public RepeatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setLongClickable(true);
	}

	public void setRepeatListener(RepeatListener listener, long interval) {
		this.listener = listener;
		this.repeatInterval = interval;
	}

	@Override
	public boolean performLongClick() {
		// A non-zero startTime marks an active cycle for onTouchEvent.
		startTime = SystemClock.elapsedRealtime();
		repeatCount = 0;
		post(repeatTask);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(repeatTask);
			// Only a release after a long press reports the closing -1 call; a plain click does
			// not.
			if (startTime != 0) {
				doRepeat(true);
				startTime = 0;
			}
		}
		return super.onTouchEvent(event);
	}

	void doRepeat(boolean last) {
		if (listener != null) {
			// Duration is measured from the long press. Ordinary calls pass repeatCount and then
			// advance it.
			listener.onRepeat(this, SystemClock.elapsedRealtime() - startTime, last ? -1 : repeatCount++);
		}
	}
}
