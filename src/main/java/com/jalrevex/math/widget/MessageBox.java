/*
 * Themed dialog showing a title, a message and up to two text buttons whose visibility, labels and
 * colours depend on a MessageBoxType. The constructor builds the layout, applies the type and
 * binds one MessageBoxButtonListener to both buttons. An optional MessageBoxCallback, set by the
 * second constructor, receives onPositive or onNegative from button clicks, from cancel and from
 * the back key. With type NONE no buttons show, and a click on the root layout reports onPositive
 * instead.
 */
package com.jalrevex.math.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.djcud.djiuee.R;

/**
 * 显示提示消息
 * 
 */
public class MessageBox extends Dialog {
    protected View rootLayout;
    /**
     * Read at construction to set up the buttons, and again on cancel and back press to choose
     * which callback method to report.
     */
    protected MessageBoxType type;
    private TextView messageView;
    protected TextView titleView;
    /**
     * Null unless given to the second constructor; the listeners read it only when clicked, so the
     * late assignment still takes effect.
     */
    MessageBoxCallback callback;
    TextView positiveButton;
    TextView negativeButton;
    /**
     * Used to look up the button label strings and colours.
     */
    protected Context context;

    /**
     * 显示提示消息
     * 
     * @param context 上下文
     * @param type 对话框类型
     * @param title 标题
     * @param msg 消息
     */
    public MessageBox(Context context, MessageBoxType type, String title, String msg) {
        super(context, R.style.Theme_MessageBox);

        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.message_box_layout);
        this.context = context;
        this.type = type;

        rootLayout = findViewById(R.id.root_layout);
        messageView = (TextView) findViewById(R.id.message);
        titleView = (TextView) findViewById(R.id.title);

        titleView.setText(title);
        positiveButton = (TextView) findViewById(R.id.tv_positive);
        negativeButton = (TextView) findViewById(R.id.tv_negative);

        if (this.type == MessageBoxType.OK_CANCEL) {
            negativeButton.setVisibility(View.VISIBLE);
        }

        messageView.setText(msg);
        // Must run after the button views are looked up, since it changes their visibility and
        // text.
        applyButtonType();
        bindButtonListeners();
    }

    /**
     * 显示提示消息
     * 
     * @param context 上下文
     * @param type 对话框类型
     * @param title 标题
     * @param msg 消息
     * @param callback 回调接口
     */
    public MessageBox(Context context, MessageBoxType type, String title, String msg, MessageBoxCallback callback) {

        this(context, type, title, msg);
        this.callback = callback;
    }

    private void applyButtonType() {
        switch (type) {
            case NONE:
                positiveButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);

                // With no buttons, a tap on the dialog body is the only click that reaches the
                // callback.
                rootLayout.setOnClickListener(new MessageBoxRootClickListener(this));
                break;
            case OK:
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.GONE);

                break;
            case OK_CANCEL:
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                // OK_CANCEL and YES_NO differ only in the negative label; the positive label stays
                // as the layout defines it.
                negativeButton.setText(context.getResources().getString(R.string.btn_cancel));

                break;
            case YES_NO:
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(context.getResources().getString(R.string.btn_no));

                break;
            // CANCEL_OK swaps the roles: the positive button gets btn_save with the msgbox_cancel
            // colour, and the negative button gets btn_delete with app_color.
            case CANCEL_OK:
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(context.getResources().getString(R.string.btn_save));
                positiveButton.setTextColor(context.getResources().getColor(R.color.msgbox_cancel));

                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(context.getResources().getString(R.string.btn_delete));
                negativeButton.setTextColor(context.getResources().getColor(R.color.app_color));
                break;
            default:
                break;
        }
    }

    private void bindButtonListeners() {
        MessageBoxButtonListener listener = new MessageBoxButtonListener(this);
        positiveButton.setOnClickListener(listener);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * 设置正面按钮文字
     * 
     * @param resid 文字字串ID
     */
    public void setPositiveText(int resid) {
        if (positiveButton != null) {
            positiveButton.setText(resid);
        }
    }

    /**
     * 设置负面按钮文字
     * 
     * @param resid 文字字串ID
     */
    public void setNegativeText(int resid) {
        if (negativeButton != null) {
            negativeButton.setText(resid);
        }
    }

    @Override
    public void cancel() {
        // For CANCEL_OK a cancel reports onPositive, in line with the swapped button roles; every
        // other type reports onNegative.
        super.cancel();

        if (callback != null) {
            if (this.type == MessageBoxType.CANCEL_OK) {
                callback.onPositive();
            } else {
                callback.onNegative();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses rather than cancels, since cancel() above would notify the callback a second
        // time.
        dismiss();

        // Uses the same type-based choice as cancel.
        if (callback != null) {
            if (this.type == MessageBoxType.CANCEL_OK) {
                callback.onPositive();
            } else {
                callback.onNegative();
            }
        }
    }
}
