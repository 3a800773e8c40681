package com.jalrevex.math.widget;

/**
 * 索引变化监听器
 * 
 */
public interface OnIndexChangedListener {

	/**
	 * 当索引变化时触发
	 * 
	 * @param index
	 */
	void onIndexChanged(int index);
}
