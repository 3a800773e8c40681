/*
 * Caches one list row's text view and radio button, so a recycled row needs no further view
 * lookups.
 */
package com.jalrevex.math.widget;

import android.widget.RadioButton;
import android.widget.TextView;

class ListItemHolder {

    TextView nameView;

    RadioButton checkBox;

    final ListDialogFragment owner;

    ListItemHolder(ListDialogFragment fragment) {
        this.owner = fragment;
    }
}
