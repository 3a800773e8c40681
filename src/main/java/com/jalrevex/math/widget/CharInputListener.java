package com.jalrevex.math.widget;

public interface CharInputListener {
    void onCharInput(int i, int i2, char c);
}
