/*
 * Click handler that passes the clicked key's tag text to the keypad's pressKey with the flag set
 * to true.
 */
package com.jalrevex.math.widget;

import android.view.View;

class KeyFunctionListener implements View.OnClickListener {

    final MathKeypad keypad;

    KeyFunctionListener(MathKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(final View v) {
        // Every key view using this handler needs a tag; a null tag throws.
        keypad.pressKey(v.getTag().toString(), true);
    }

}
