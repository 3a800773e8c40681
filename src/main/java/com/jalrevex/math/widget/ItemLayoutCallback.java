/*
 * Callbacks to configure a pinned header and report its state per position.
 */
package com.jalrevex.math.widget;

import android.view.View;

public interface ItemLayoutCallback {
    void configurePinnedHeader(View header, int position);

    int getPinnedHeaderState(int position);
}
