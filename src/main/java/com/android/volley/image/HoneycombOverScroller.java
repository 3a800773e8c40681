/*
 * OverScrollerScroller variant whose computeScrollOffset calls the OverScroller once directly,
 * skipping the parent's pending-scroll step.
 */
package com.android.volley.image;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class HoneycombOverScroller extends OverScrollerScroller {

    public HoneycombOverScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
