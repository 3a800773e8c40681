/*
 * Handles keys from the custom keyboard: it logs each key to analytics, then writes it into the
 * input field, either replacing all text or inserting it at the cursor after deleting any
 * selection.
 */
package com.jalrevex.math.ui;

import android.text.Editable;

import com.jalrevex.math.widget.KeyInsertListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class InputKeyboardListener implements KeyInsertListener {
    final InputActivity activity;

    InputKeyboardListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyInput(String key, boolean replaceAll) {
        Map<String, String> params = new HashMap<>();

        // A space is logged under a separate label instead of a blank value.
        if (" ".equals(key)) {
            params.put("symbol", "空白");
        } else {
            params.put("symbol", key);
        }

        MobclickAgent.onEvent(activity, "keyboard_click", params);

        int selectStart = activity.inputField.getSelectionStart();
        int selectEnd = activity.inputField.getSelectionEnd();

        if (replaceAll) {
            activity.inputField.setText(key);
        } else {
            Editable editable = activity.inputField.getEditableText();

            // E.g. text 12+3 with 2+ selected (1..3): deletion leaves 13, then 1 < length 2, so
            // the key is inserted at index 1; the range check below uses the length after
            // deletion.
            if (selectEnd > selectStart) {
                editable.replace(selectStart, selectEnd, "");
            }
            // 插入光标位置
            if (selectStart < 0 || selectStart >= editable.length()) {
                // 未获取光标位置直接添加在末尾
                editable.append(key);
            } else {
                editable.insert(selectStart, key);
            }
        }
    }
}
