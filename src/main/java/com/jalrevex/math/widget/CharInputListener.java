/*
 * Single-method callback reporting a character together with two integer positions.
 */
package com.jalrevex.math.widget;

public interface CharInputListener {
    void onCharInput(int index, int position, char section);
}
