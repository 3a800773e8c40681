/*
 * Callbacks asking whether touch can be handled, plus start and stop notifications.
 */
package com.jalrevex.math.widget;

public interface TouchStateListener {
    boolean canHandle();

    void onStart();

    void onStop();
}
