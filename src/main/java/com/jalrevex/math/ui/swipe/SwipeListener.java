/*
 * Callbacks SwipeBackLayout makes: started, then canceled or over, and after over, finished.
 */
package com.jalrevex.math.ui.swipe;

/**
 * 右滑返回的各个阶段
 */
public abstract class SwipeListener {

    public abstract void onSwipeStarted();

    public abstract void onSwipeCanceled();

    /** 滑过了一半以上，松手后页面将移出 */
    public abstract void onSwipeOver();

    /** 页面已经移出 */
    public abstract void onSwipeFinished();

}
