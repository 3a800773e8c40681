/*
 * Single-method callback receiving the new text as a String.
 */
package com.jalrevex.math.widget;

public interface TextChangeListener {
    void onTextChanged(String text);
}
