package com.jalrevex.math.widget;

/**
 * 确认回调句柄
 */
public interface ConfirmCallback {

	/**
	 * 确认
	 */
	void onConfirm();

	/**
	 * 取消
	 */
	void onCancel();
}
