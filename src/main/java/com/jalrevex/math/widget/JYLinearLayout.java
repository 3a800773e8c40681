/*
 * Linear layout that holds a checked flag, passes it on to each direct child that implements
 * Checkable, and exposes it as the state_checked drawable state so selectors on this view can
 * react to it.
 */
package com.jalrevex.math.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 支持 checked 状态的多孩子;
 * 
 */
public class JYLinearLayout extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private boolean checked;

	public JYLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public JYLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public JYLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JYLinearLayout(Context context) {
		super(context);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so that mergeDrawableStates has room to add the checked state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		// Acting only on a real change skips the child loop and the drawable refresh when the same
		// value is set again; refreshDrawableState leads back into onCreateDrawableState.
		if (this.checked != checked) {
			this.checked = checked;
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child instanceof Checkable) {
					((Checkable) child).setChecked(checked);
				}
			}
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
