/*
 * Scroll view that tells an AnimScrollListener when a header should hide or show, and when the
 * content reaches the top or bottom. All decisions happen in onScrollChanged, which compares the
 * new and old vertical offsets against a threshold set through setScrollListener and keeps the
 * current header state in a flag.
 */
package com.jalrevex.math.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jalrevex.math.util.DisplayUtil;

/**
 * 判断上滑还是下滑的. 如果向下滑则将头隐藏掉, 向上滑则将头显示出来; 滑到底时将头显示出来
 * 
 */
public class JYScrollView extends ScrollView {
	private AnimScrollListener listener;
	/** 当前是否是隐藏标题的这种状态; **/
	private boolean hidden;
	/** 超过这个距离后隐藏标题, 上滑或滑到顶上显示标题; **/
	private int scrollThreshold;

	public JYScrollView(Context context) {
		super(context);
	}

	public JYScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public JYScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public JYScrollView setScrollListener(AnimScrollListener listener, int scrollThreshold) {
		this.listener = listener;
		this.scrollThreshold = scrollThreshold;
		return this;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A threshold of 0, the default before setScrollListener is called, turns every callback
		// off.
		if (scrollThreshold == 0 || listener == null) {
			return;
		}
		if (t >= scrollThreshold) {
			if (!hidden) {
				// 当前应在头没有隐藏掉的状体;
				if (t > oldt) {
					// scroll down;
					listener.onAnimScrollHidden();
					hidden = true;
				}
			} else {
				if (t < oldt) {
					// Upward moves of 2 dp or less are ignored, so small jitter does not toggle
					// the header.
					if (Math.abs(t - oldt) > DisplayUtil.dpToPx(getContext(), 2.0F)) {
						// scroll up;
						listener.onAnimScrollShown();
						hidden = false;
					}
				}
			}
		} else {
			if (hidden) {
				// With a threshold of 200, a move from oldt 250 to t 150 shows the header; a move
				// from exactly 200 to 150 leaves it hidden, because oldt must be greater than the
				// threshold.
				if (oldt > scrollThreshold) {
					// 说明在向上滑来滑去滑到顶了;
					listener.onAnimScrollShown();
					hidden = false;
				}
			}
		}

		// At the bottom the header is shown whatever the scroll direction was.
		final int measuredHeight = computeVerticalScrollRange();
		if (measuredHeight <= getScrollY() + getHeight()) {
			// 滑到底了;
			listener.onScrollToBottom();
			if (hidden) {
				listener.onAnimScrollShown();
				hidden = false;
			}
		} else if (getScrollY() == 0) {
			// 滑到顶了;
			listener.onScrollToTop();
		}

	}
}
