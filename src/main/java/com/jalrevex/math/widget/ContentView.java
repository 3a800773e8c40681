package com.jalrevex.math.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * Switches between its children: the loading view, the content and the error view.
 */
public class ContentView extends ViewAnimator implements View.OnClickListener {

	/**
	 * These indexes must match the order of the children in the layout.
	 */
	public static final int CHILD_LOADING = 0;
	public static final int CHILD_CONTENT = 1;
	public static final int CHILD_ERROR = 2;

	// The child that DisplayChildRunnable shows next; -1 when no switch is pending.
	int pendingChild = -1;
	private final DisplayChildRunnable displayChildRunnable = new DisplayChildRunnable(this);
	private ErrorClickListener errorClickListener;

	public ContentView(Context context) {
		super(context);
	}

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the child at index; safe to call from any thread.
	 */
	public void showChild(int index) {
		// When several calls come before the post runs, only the last index is shown.
		removeCallbacks(displayChildRunnable);
		pendingChild = index;
		post(displayChildRunnable);
	}

	/**
	 * Tells the listener when the error child is tapped.
	 */
	public void setErrorClickListener(ErrorClickListener listener) {
		errorClickListener = listener;
		// The error child must already be added; before that, only the listener is stored.
		View error = getChildAt(CHILD_ERROR);
		if (error != null) {
			error.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps on the error view do nothing.
		if (errorClickListener != null) {
			errorClickListener.onErrorClick(v);
		}
	}
}
