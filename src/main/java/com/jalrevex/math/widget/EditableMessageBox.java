/*
 * Message box variant whose body is an editable text field, pre-filled with the message. It
 * replaces the parent's layout with its own, looks up that layout's buttons and field, and routes
 * their clicks through EditBoxClickListener. A cancel or a back press notifies the optional
 * TouchStateListener, with the method chosen by the dialog type.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.djcud.djiuee.R;

public class EditableMessageBox extends MessageBox {
    TextView positiveButton2;
    TextView negativeButton2;
    EditText editText;
    TouchStateListener callback2;

    public EditableMessageBox(Context context, MessageBoxType type, String title, String msg) {
        super(context, type, title, msg);

        // Replaces the layout set by the parent constructor; this layout's buttons are held in the
        // separate fields positiveButton2 and negativeButton2.
        setContentView(R.layout.editable_message_box_layout);
        editText = (EditText) findViewById(R.id.edit_text);
        positiveButton2 = (TextView) findViewById(R.id.tv_positive);
        negativeButton2 = (TextView) findViewById(R.id.tv_negative);
        editText.setText(msg);
        titleView.setText(title);
        bindButtons(context);
    }

    public EditableMessageBox(Context context, MessageBoxType type, String title, String msg, TouchStateListener callback) {
        this(context, type, title, msg);

        // Set after the buttons are bound. The click listener reads this field at click time, so
        // the assignment still takes effect.
        this.callback2 = callback;
    }

    private void bindButtons(Context context) {
        EditBoxClickListener listener = new EditBoxClickListener(this, context);
        positiveButton2.setOnClickListener(listener);
        negativeButton2.setOnClickListener(listener);
        editText.setOnClickListener(listener);
    }

    public String getInput() {
        return editText.getText().toString();
    }

    public void setInput(String text) {
        editText.setText(text);
    }

    @Override
    public void cancel() {
        super.cancel();

        // For CANCEL_OK a cancel maps to onStart, and for other types to canHandle, whose result
        // is ignored here.
        if (this.callback2 != null) {
            if (this.type == MessageBoxType.CANCEL_OK) {
                this.callback2.onStart();
            } else {
                this.callback2.canHandle();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The parent's onBackPressed dismisses the dialog and notifies any MessageBoxCallback;
        // callback2 is then notified with the same type-based choice as in cancel.
        super.onBackPressed();

        if (this.callback2 != null) {
            if (this.type == MessageBoxType.CANCEL_OK) {
                this.callback2.onStart();
            } else {
                this.callback2.canHandle();
            }
        }
    }
}
