/*
 * Holds the subject and textbook views of one textbook row, along with the fragment that owns the
 * list, so a recycled row can skip lookups.
 */
package com.jalrevex.math.ui;

import android.widget.TextView;

class TextbookViewHolder {

    TextView subjectView;
    TextView textbookView;

    final TextbookFragment fragment;

    TextbookViewHolder(TextbookFragment fragment) {
        this.fragment = fragment;
    }

}
