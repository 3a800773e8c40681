package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.djcud.djiuee.R;
import com.zendeza.common.util.CollectionUtils;

/**
 * 右侧的ABC索引;
 */
public class IndexView extends View {
	private SparseIntArray sections;
	CharInputListener callback;
	Paint paint;
	private float margin;
	/** 当前是否正在拖动中; **/
	private boolean dragging;

	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexView(Context context) {
		super(context);
	}

	/**
	 * Rows 0 to 25 are 'A' to 'Z'; row 26 is '*'. Drawing and touch mapping both index this array,
	 * so they stay aligned.
	 */
	public static final char[] sectionChars = new char[27];
	static {
		for (int i = 0; i < sectionChars.length - 1; i++) {
			sectionChars[i] = (char) ('A' + i);
		}
		sectionChars[26] = '*';
	}

	void selectSectionAt(float y) {
		if (CollectionUtils.isEmpty(sections))
			return;
		// Maps a touch y, in view coordinates, to one of 27 equal rows between the top and bottom
		// margins. With a measured height of 570 and a margin of 15, each row is 20 px, so y = 75
		// gives row 3, 'D'.
		int index = (int) ((y - margin) / ((getMeasuredHeight() - 2 * margin) / sectionChars.length));
		if (index >= 0 && index < sectionChars.length) {
			char ch = sectionChars[index];
			// Letters with no entry in sections report -1, so the listener must accept -1 as "no
			// position for this letter".
			int position = sections.get(ch, -1);
			callback.onCharInput(index, position, ch);
		}
	}

	boolean isInside(float x, float y) {
		// x and y are in view coordinates. The left edge and the vertical span are checked but the
		// right edge is not. Events outside this range fall through to the superclass.
		return (x >= 0 && y >= 0 && y <= getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint == null) {
			paint = new Paint();
			paint.setColor(getResources().getColor(R.color.choose_grade_hint));
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimension(R.dimen.index_bar_view_text_size));
			// margin stays 0 until the first draw, so a touch before that maps rows without the
			// margin.
			margin = getResources().getDimension(R.dimen.index_bar_view_margin);
		}
		if (!CollectionUtils.isEmpty(sections)) {
			float cellHeight = (getMeasuredHeight() - 2 * margin) / sectionChars.length;
			// Centres the text's ascent-to-descent box vertically inside each cell.
			float offset = (cellHeight - (paint.descent() - paint.ascent())) / 2;

			for (int i = 0; i < sectionChars.length; i++) {
				String str = Character.toString(sectionChars[i]);
				float width = paint.measureText(str);
				float x = (getMeasuredWidth() - width) / 2;
				float y = margin + (i * cellHeight) + offset + paint.descent();
				canvas.drawText(str, x, y, paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (isInside(event.getX(), event.getY())) {
				dragging = true;
				selectSectionAt(event.getY());
				handled = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging && isInside(event.getX(), event.getY())) {
				selectSectionAt(event.getY());
				handled = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		}

		// The event is consumed only while a row was picked. ACTION_UP always ends the drag, even
		// outside the view.
		return handled || super.onTouchEvent(event);
	}

	public void setCallback(CharInputListener callback) {
		this.callback = callback;
	}

	public void setSections(SparseIntArray sections) {
		this.sections = sections;
	}
}
