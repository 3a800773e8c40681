/*
 * On a click of the input box, logs an analytics event and then asks the activity to show its
 * keyboard.
 */
package com.jalrevex.math.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class InputEditTextClickListener implements View.OnClickListener {
    final InputActivity activity;

    InputEditTextClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "input_click", "输入界面输入框");
        activity.showKeyboard(true);
    }
}
