/*
 * Handles touches on the input field's compound drawables for the input screen. Pressing shows the
 * pressed clear icon and logs an analytics event, releasing empties the field and resets the
 * icons, and a recognised drawable click runs a search in the activity's current mode.
 */
package com.jalrevex.math.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.main.R;
import com.jalrevex.math.ui.listener.DrawableTouchListener;
import com.umeng.analytics.MobclickAgent;

class InputClearTouchListener extends DrawableTouchListener {
    final InputActivity activity;

    InputClearTouchListener(InputActivity activity, TextView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public boolean onDrawableTouch(MotionEvent event) {
        final Drawable drawable = activity.getResources().getDrawable(R.drawable.search_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Always returns true, so the field treats the touch as handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Drawable clearIcon = activity.getResources().getDrawable(R.drawable.push_cleaninput);
                clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
                activity.inputField.setCompoundDrawables(drawable, null, clearIcon, null);
                MobclickAgent.onEvent(activity, "common_click", "清空按钮");
            }
            break;
            // No break: after the text is cleared, ACTION_UP falls through so the icons reset to
            // search-only, just as on cancel.
            case MotionEvent.ACTION_UP:
                activity.inputField.getEditableText().clear();
            case MotionEvent.ACTION_CANCEL:
                activity.inputField.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        return true;
    }

    @Override
    public boolean onDrawableClick(MotionEvent event) {
        MobclickAgent.onEvent(activity, "input_click", "键盘页搜索按钮");
        activity.search(activity.compositionSearch);
        return true;
    }

    /**
     * Long and double clicks are left unhandled by returning false.
     */
    @Override
    public boolean onDrawableLongClick(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDrawableDoubleClick(MotionEvent event) {
        return false;
    }
}
