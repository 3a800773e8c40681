/*
 * Click handler shared by the two buttons and the text field of an EditableMessageBox. With a
 * TouchStateListener set, the positive button closes the dialog and hides the keyboard only when
 * canHandle returns true. The negative button calls onStart and always closes the dialog. A click
 * on the field calls onStop and moves the cursor to the end.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditBoxClickListener
implements View.OnClickListener
{

@Override
public void onClick(View view)
{
    if(this.dialog.callback2 != null) {
        if(view == this.dialog.positiveButton2) {
            // A false result leaves both the dialog and the keyboard open.
            boolean success = this.dialog.callback2.canHandle();
            InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (success) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.dialog.dismiss();
            }        } else if(view == this.dialog.negativeButton2) {
                this.dialog.callback2.onStart();
                InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.dialog.dismiss();
            } else if(view == this.dialog.editText) {
                this.dialog.callback2.onStop();
                this.dialog.editText.requestFocus();
                String editText = this.dialog.editText.getText().toString();
                // Puts the cursor after the last character; an empty field gets position 0.
                this.dialog.editText.setSelection(TextUtils.isEmpty(editText)?0:editText.length());
            }
    } else if(view != this.dialog.editText) {
        // Without a callback either button just hides the keyboard and closes.
        InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.dialog.dismiss();
    }
}

 EditBoxClickListener(EditableMessageBox editablemessagebox, Context context)
{
    dialog = editablemessagebox;
    this.context = context;
}

/**
 * Its button and field references are compared with the clicked view, and its callback is read on
 * every click.
 */
final EditableMessageBox dialog;
final Context context;
}
