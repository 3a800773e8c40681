/*
 * Callback that the crop animators invoke after their final frame.
 */
package com.jalrevex.math.widget;

interface AnimationCompleteListener {
    void onComplete();
}
