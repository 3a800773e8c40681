/*
 * Holds the marker, icon and name views of one subject row, so a recycled row can skip repeated
 * lookups.
 */
package com.jalrevex.math.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {

    View divider;
    ImageView icon;
    TextView name;

}
