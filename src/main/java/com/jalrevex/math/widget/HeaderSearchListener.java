/*
 * Callbacks from a search header: clicks on its left, right and search views, the keyboard search
 * action, and a search request carrying a keyword.
 */
package com.jalrevex.math.widget;

import android.widget.EditText;
import android.widget.TextView;

public interface HeaderSearchListener {
    void doSearch(HeaderSearchView headerSearchView, String keyword);

    void onKeyboardSearchClick(boolean isFilter);

    void onLeftViewClick(TextView viewLeft, boolean isFilter);

    void onRightViewClick(TextView viewRight, boolean isFilter);

    void onSearchViewClick(EditText viewSearch, boolean isFilter);
}
