/*
 * Keeps the input field's compound drawables in step with its text: a search icon always on the
 * left, and a clear icon on the right whenever the field is not empty.
 */
package com.jalrevex.math.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.app.main.R;

class InputClearTextWatcher implements TextWatcher {
    final InputActivity activity;

    InputClearTextWatcher(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.search_icon);
        // setCompoundDrawables uses each drawable's own bounds, so they are set from its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Only exactly empty text drops the clear icon; a lone space still shows it.
        if ("".equals(editable.toString())) {
            activity.inputField.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable clearIcon = activity.getResources().getDrawable(R.drawable.normal_cleaninput);
            clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
            activity.inputField.setCompoundDrawables(drawable, null, clearIcon, null);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
