/*
 * Header bar that inflates its own left, search and right views into itself and reports taps and
 * the keyboard search action to one HeaderSearchListener. Each callback carries whether the search
 * box currently holds any text. Only the right view and the keyboard's search action go on to call
 * doSearch with the trimmed box text. Taps on the left view or on the box itself only report the
 * tap. Nothing is reported until a listener is set.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djcud.djiuee.R;

/**
 * 带搜索框的标题栏: 左边返回, 中间搜索框, 右边搜索;
 * 回调里的 isFilter 表示搜索框里有关键字, 列表正按关键字过滤;
 */
public class HeaderSearchView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
	private final TextView leftView;
	private final EditText searchView;
	private final TextView rightView;
	private HeaderSearchListener headerListener;

	public HeaderSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.color.app_color);
		// Inflating with attachToRoot true puts the layout's views under this LinearLayout, so the
		// lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.header_search_view, this, true);
		leftView = (TextView) findViewById(R.id.header_left);
		searchView = (EditText) findViewById(R.id.header_search);
		rightView = (TextView) findViewById(R.id.header_right);
		leftView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		searchView.setOnEditorActionListener(this);
	}

	public void setHeaderListener(HeaderSearchListener listener) {
		this.headerListener = listener;
	}

	private boolean isFilter() {
		// The text is not trimmed here, so a box holding only spaces counts as filtering while
		// doSearch receives an empty string.
		return !TextUtils.isEmpty(searchView.getText());
	}

	@Override
	public void onClick(View v) {
		if (headerListener == null) {
			return;
		}
		if (v == leftView) {
			headerListener.onLeftViewClick(leftView, isFilter());
		} else if (v == searchView) {
			headerListener.onSearchViewClick(searchView, isFilter());
		} else if (v == rightView) {
			// The tap is reported before the search runs, so the listener sees the tap first and
			// then the search.
			headerListener.onRightViewClick(rightView, isFilter());
			headerListener.doSearch(this, searchView.getText().toString().trim());
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions return false, so the EditText's default handling still applies to
		// them.
		if (actionId != EditorInfo.IME_ACTION_SEARCH || headerListener == null) {
			return false;
		}
		headerListener.onKeyboardSearchClick(isFilter());
		headerListener.doSearch(this, searchView.getText().toString().trim());
		// Returning true marks the search action as handled.
		return true;
	}
}
