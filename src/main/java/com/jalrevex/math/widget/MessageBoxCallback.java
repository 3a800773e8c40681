package com.jalrevex.math.widget;

/**
 * 显示消息的回调接口
 * 
 */
public interface MessageBoxCallback {
	/**
	 * 点击肯定按钮触发
	 */
    void onPositive();

	/**
	 * 点击否定按钮触发
	 */
    void onNegative();
}
