/*
 * A ScrollView that passes each new vertical scroll offset to an OnIndexChangedListener and tells
 * a ConfirmCallback when scrolling reaches an end: onConfirm at the bottom, onCancel at the top.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ResultScrollView extends ScrollView {
    private ConfirmCallback borderListener;
    private OnIndexChangedListener scrollListener;

    public ResultScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The bottom is tested first. With range 1500, height 600 and scrollY 900 it fires onConfirm.
     * Content no taller than the view always counts as bottom, so onCancel never fires for it.
     */
    private void checkBorder() {
        if (computeVerticalScrollRange() <= getScrollY() + getHeight()) {
            if (this.borderListener != null) {
                this.borderListener.onConfirm();
                return;
            }
            return;
        }
        if (getScrollY() == 0 && this.borderListener != null) {
            this.borderListener.onCancel();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The border check runs before the scroll listener, which receives the new top offset t.
        checkBorder();
        if (this.scrollListener != null) {
            this.scrollListener.onIndexChanged(t);
        }
    }

    public void setOnBorderListener(ConfirmCallback listener) {
        this.borderListener = listener;
    }

    public void setOnScrollListener(OnIndexChangedListener listener) {
        this.scrollListener = listener;
    }
}
