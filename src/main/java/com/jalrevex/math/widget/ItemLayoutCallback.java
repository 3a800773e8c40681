package com.jalrevex.math.widget;

import android.view.View;

public interface ItemLayoutCallback {
    void onItemBind(View view, int i);

    int getItemSpan(int i);
}
