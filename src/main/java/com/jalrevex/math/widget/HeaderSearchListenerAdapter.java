/*
 * Empty implementation of every HeaderSearchListener method, so a subclass overrides only the
 * callbacks it needs; any callback it leaves alone does nothing.
 */
package com.jalrevex.math.widget;

import android.widget.EditText;
import android.widget.TextView;

public class HeaderSearchListenerAdapter implements HeaderSearchListener {
    @Override
    public void onLeftViewClick(TextView viewLeft, boolean isFilter) {
    }

    @Override
    public void onRightViewClick(TextView viewRight, boolean isFilter) {
    }

    @Override
    public void onSearchViewClick(EditText viewSearch, boolean isFilter) {
    }

    /**
     * Empty here, so a search request is ignored unless a subclass overrides it.
     */
    @Override
    public void doSearch(HeaderSearchView headerSearchView, String keyword) {
    }

    @Override
    public void onKeyboardSearchClick(boolean isFilter) {
    }
}
