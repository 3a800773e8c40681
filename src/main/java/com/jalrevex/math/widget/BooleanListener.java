/*
 * Declares one hook, onValueChanged, which receives a single boolean value.
 */
package com.jalrevex.math.widget;

public interface BooleanListener {
    void onValueChanged(boolean value);
}
