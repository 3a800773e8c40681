/*
 * Base screen that wraps every layout in a SwipeBackLayout and offers optional toolbar-back and
 * header-title setup. setContentView inflates the given layout into a new swipe layout and sets a
 * SwipableCallback, built on this activity, as its swipe listener. A toolbar back click closes the
 * page with a slide-out animation. A finished swipe closes it with no animation, because the
 * content has already slid off screen.
 */
package com.jalrevex.math.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.ui.swipe.SwipeBackLayout;
import com.zendeza.common.BaseActivity;

/**
 * 带标题栏和右滑返回的页面
 */
public class SwipableActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        final SwipeBackLayout layout = new SwipeBackLayout(this);
        // Inflating with attachToRoot true makes the layout the swipe layout's first child, which
        // is the view it drags.
        getLayoutInflater().inflate(layoutResID, layout, true);
        layout.setSwipeListener(new SwipableCallback(this));
        super.setContentView(layout);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void initToolbar() {
        final View back = findView(R.id.toolbar_back);
        // Layouts without a toolbar back view are allowed; nothing is wired then.
        if (null != back) {
            back.setOnClickListener(new ToolbarBackClickListener(this));
        }
    }

    protected void initHeader() {
        final TextView title = (TextView) findView(R.id.header_title);
        if (null != title) {
            // Uses the activity title, as set in the manifest or by setTitle before this call.
            title.setText(getTitle());
        }
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onToolbarBackClick() {
        finishActivity();
    }

    public void onSwipeStarted() {
        final View focus = getCurrentFocus();
        if (null != focus) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard as soon as the page starts to slide away.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void onSwipeCanceled() {
    }

    public void onSwipeOver() {
    }

    public void onSwipeFinished() {
        finish();
        // No transition, since SwipeBackLayout has already animated the content out of view.
        overridePendingTransition(0, 0);
    }

}
