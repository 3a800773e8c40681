/*
 * Click handler that passes the clicked key's tag text to the keypad's pressKey with the flag set
 * to false.
 */
package com.jalrevex.math.widget;

import android.view.View;

class KeyInputListener implements View.OnClickListener {

    final MathKeypad keypad;

    KeyInputListener(MathKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(final View v) {
        keypad.pressKey(v.getTag().toString(), false);
    }
}
