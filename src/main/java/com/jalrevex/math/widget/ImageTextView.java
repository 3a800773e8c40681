package com.jalrevex.math.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading spinner until its text is set, then reveals the text.
 */
public class ImageTextView extends FrameLayout {

	final View loadingView;
	final TextView contentView;

	public ImageTextView(Context context) {
		this(context, null);
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = new TextView(context);
		// Hidden until setContentText is called.
		contentView.setVisibility(View.GONE);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		loadingView = new ProgressBar(context);
		// Added after the text, so the spinner is drawn on top, centred.
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Sets the text and reveals it in place of the spinner.
	 */
	public void setContentText(CharSequence text) {
		contentView.setText(text);
		// Posted, so the reveal runs on a later main-thread turn, after setText.
		post(new ImageTextRevealTask(this));
	}
}
