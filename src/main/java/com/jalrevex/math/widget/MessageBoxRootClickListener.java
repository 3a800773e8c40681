/*
 * Handles clicks on a MessageBox's root layout by reporting onPositive to its callback; unlike the
 * buttons, it leaves the box open.
 */
package com.jalrevex.math.widget;

import android.view.View;

class MessageBoxRootClickListener implements View.OnClickListener {
    final MessageBox owner;

    MessageBoxRootClickListener(MessageBox box) {
        this.owner = box;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onPositive();
        }
    }
}
