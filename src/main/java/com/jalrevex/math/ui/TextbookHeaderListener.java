/*
 * Handles the textbook header by running the hosting activity's back handling when the left view
 * is clicked. It reacts the same way whether that view is a TextView or not.
 */
package com.jalrevex.math.ui;

import android.widget.TextView;

import com.jalrevex.math.widget.HeaderSearchListenerAdapter;

class TextbookHeaderListener extends HeaderSearchListenerAdapter {

    final TextbookFragment fragment;

    TextbookHeaderListener(TextbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftViewClick(TextView left, boolean isTextView) {
        // getActivity returns null once the fragment is detached, so a click at that point would
        // throw NullPointerException.
        fragment.getActivity().onBackPressed();
    }

}
