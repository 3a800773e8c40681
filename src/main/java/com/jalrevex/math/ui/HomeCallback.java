/*
 * Contract the hosting activity must implement; HomeFragment enforces it in onAttach.
 */
package com.jalrevex.math.ui;

/**
 * 主页上容器要实现的接口
 */
public interface HomeCallback {
    boolean isCameraEnabled();

    /**
     * 标题栏上的新标签是否显示
     */
    boolean shouldShowNewLabel();

    /**
     * 标题栏或抽屉图标被点击时调用
     */
    void onHeaderClicked();
}
