/*
 * Click handler for a MathKeypad key. It turns off phrase mode and calls randomizeTopics on the
 * keypad.
 */
package com.jalrevex.math.widget;

import android.view.View;

class KeyClearListener implements View.OnClickListener {

    final MathKeypad keypad;

    KeyClearListener(MathKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(final View v) {
        keypad.usePhrases = false;
        keypad.randomizeTopics();
    }

}
