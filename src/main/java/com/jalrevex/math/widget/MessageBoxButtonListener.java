/*
 * Click handler for a MessageBox's two buttons. It reports the matching choice to the box's
 * callback, if one is set, and then always dismisses the box.
 */
package com.jalrevex.math.widget;

import android.view.View;

class MessageBoxButtonListener implements View.OnClickListener {

    final MessageBox owner;

    MessageBoxButtonListener(MessageBox box) {
        this.owner = box;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            if (v == owner.positiveButton) {
                owner.callback.onPositive();
            } else if (v == owner.negativeButton) {
                owner.callback.onNegative();
            }
        }

        // Runs after the callback, so the callback is invoked while the dialog is still showing.
        owner.dismiss();
    }
}
