package com.jalrevex.math.widget;

/**
 * 对话框类型
 * 
 * 
 * @see MessageBox
 */
public enum MessageBoxType {
	/**
	 * CANCEL_OK treats cancel and back as positive; see MessageBox.cancel.
	 */
	NONE, OK, OK_CANCEL, YES_NO, CANCEL_OK
}
