package com.jalrevex.math.ui;

/**
 * The input screen opened on the keypad's composition panel: a topic word searches compositions.
 */
public class CompositionSearchActivity extends InputActivity {

    @Override
    protected boolean isCompositionSearch() {
        // Read once in InputActivity.onCreate as the starting mode; the header can still flip it.
        return true;
    }
}
