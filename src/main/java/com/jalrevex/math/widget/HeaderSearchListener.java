package com.jalrevex.math.widget;

import android.widget.EditText;
import android.widget.TextView;

public interface HeaderSearchListener {
    void doSearch(HeaderSearchView headerSearchView, String str);

    void onKeyboardSearchClick(boolean z);

    void onLeftViewClick(TextView textView, boolean z);

    void onRightViewClick(TextView textView, boolean z);

    void onSearchViewClick(EditText editText, boolean z);
}
