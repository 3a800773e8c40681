/*
 * Declares a single no-argument hook, onAction, for reporting an action.
 */
package com.jalrevex.math.widget;

public interface ActionCallback {
    void onAction();
}
