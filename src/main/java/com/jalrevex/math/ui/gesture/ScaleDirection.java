/*
 * Axis a two-finger scale acts on, as chosen by TouchGestureListener.
 */
package com.jalrevex.math.ui.gesture;

public enum ScaleDirection {
    HORIZONTAL,
    VERTICAL,
    DIAGONAL
}
