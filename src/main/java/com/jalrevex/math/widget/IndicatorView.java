/*
 * Shows a text label beside an indicator image inside a checkable linear layout, with optional in
 * and out animations played on the image. The constructors inflate the child layout and read
 * styled attributes, then pass the values to setText, setIndicator and the animation setters. Text
 * and image are first stored in fields and pushed to the child views only once those views are
 * found in onFinishInflate, so values set before that point are kept.
 */
package com.jalrevex.math.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.StyleableIds;

public class IndicatorView extends JYLinearLayout {
	private TextView textView;
	ImageView indicatorView;

	/** 进入的动画; **/
	private Animation inAnimation;
	/** 退出的动画; **/
	private Animation outAnimation;
	private String text;
	private int indicatorRes;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr);
	}

	/**
	 * Attributes are read by index from StyleableIds.IndicatorView: index 3 gives the image, 0 the
	 * text, and 1 and 2 the in and out animations. A resource id of 0, the default when an
	 * attribute is absent, leaves that value unset.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		LayoutInflater.from(context).inflate(R.layout.search_filter_item_view, this, true);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.IndicatorView, defStyleAttr, 0);
		int indicator = ta.getResourceId(3, 0);
		if (indicator > 0) {
			setIndicator(indicator);
		}
		int text = ta.getResourceId(0, 0);
		if (text > 0) {
			setText(text);
		}
		int inAnim = ta.getResourceId(1, 0);
		if (inAnim > 0)
			setInAnimationRes(context, inAnim);

		int outAnim = ta.getResourceId(2, 0);
		if (outAnim > 0)
			setOutAnimationRes(context, outAnim);

		ta.recycle();
	}

	public IndicatorView setInAnimation(Animation inAnimation) {
		this.inAnimation = inAnimation;
		return this;
	}

	public void setInAnimationRes(Context context, int res) {
		setInAnimation(AnimationUtils.loadAnimation(context, res));
	}

	/**
	 * Does nothing unless both animations are set, even when only the one needed is present. The
	 * listener is attached to the out animation after it starts, and a new listener replaces the
	 * old one on each call.
	 */
	public void startAnimation(boolean in) {
		if (inAnimation != null && outAnimation != null) {
			if (in) {
				indicatorView.startAnimation(inAnimation);
			} else {
				indicatorView.startAnimation(outAnimation);
				outAnimation.setAnimationListener(new IndicatorAnimationListener(this));
			}
		}
	}

	public IndicatorView setOutAnimation(Animation outAnimation) {
		this.outAnimation = outAnimation;
		return this;
	}

	public void setOutAnimationRes(Context context, int res) {
		setOutAnimation(AnimationUtils.loadAnimation(context, res));
	}

	public Animation getInAnimation() {
		return inAnimation;
	}

	public Animation getOutAnimation() {
		return outAnimation;
	}

	public String getText() {
		return text;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.textView = (TextView) findViewById(R.id.text);
		indicatorView = (ImageView) findViewById(R.id.indicator);
		// Reapplies the values stored during construction, when the child views were still null.
		setText(text);
		setIndicator(indicatorRes);
	}

	public void setIndicator(int indicatorId) {
		this.indicatorRes = indicatorId;
		if (indicatorView != null) {
			indicatorView.setImageResource(indicatorId);
		}
	}

	public void setText(int textId) {
		// An id of 0 or less clears the label to an empty string instead of looking up a resource.
		String text = textId > 0 ? getResources().getString(textId) : "";
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		if (textView != null) {
			textView.setText(text);
		}
	}

}
