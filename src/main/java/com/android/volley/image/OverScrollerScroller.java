/*
 * Forwards BaseScroller calls to a wrapped android.widget.OverScroller, passing the overscroll
 * distances on fling; the scroller field is protected so subclasses can call it directly.
 */
package com.android.volley.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

// A BaseScroller backed by an OverScroller.
@TargetApi(9)
public class OverScrollerScroller extends BaseScroller {
    protected final OverScroller scroller;
    private boolean scrollPending = false;

    public OverScrollerScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                      int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // When scrollPending is set, one extra computeScrollOffset advances the scroller before
        // the call whose result is returned, and the flag is cleared so this happens once.
        if (scrollPending) {
            scroller.computeScrollOffset();
            scrollPending = false;
        }

        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
