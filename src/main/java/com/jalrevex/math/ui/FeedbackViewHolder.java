/*
 * Holds the message text and time views of one feedback row, so a recycled row can skip repeated
 * findViewById calls.
 */
package com.jalrevex.math.ui;

import android.widget.TextView;

class FeedbackViewHolder {

    TextView contentView;
    TextView timeView;

}
