/*
 * Declares one hook that receives an expression string and an isTopic flag.
 */
package com.jalrevex.math.widget;

public interface KeyInsertListener {
    void onKeyInput(String expr, boolean isTopic);
}
