/*
 * A ListView that draws up to three extra views over its rows: a pinned section header, an index
 * bar on the right edge and a centred preview. These views are not added as children. onMeasure
 * sizes them, onLayout places them and dispatchDraw paints them after the rows, so they appear on
 * top. The header's position and content come from the ItemLayoutCallback given to
 * setPinnedHeader, which updatePinnedHeader consults on every layout. Touches go to the index bar
 * first; while it consumes them the preview is shown, and otherwise the list handles the touch and
 * the preview is hidden.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.djcud.djiuee.R;

public class PinnedHeaderListView extends ListView {
    private ItemLayoutCallback pinnedHeaderAdapter;
    private View pinnedHeaderView;
    private int headerWidth;
    private int headerHeight;
    /**
     * Written only by updatePinnedHeader and read by dispatchDraw.
     */
    private boolean pinnedVisible = false;
    private View indexBarView;
    private int indexBarMargin;
    private int indexBarWidth;
    private int indexBarHeight;
    /**
     * When false, the bar is neither measured, laid out nor drawn.
     */
    private boolean indexBarVisible = true;
    private View previewView;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set by onTouchEvent; it also gates measuring and layout, so the preview is sized only on
     * passes made while the index bar holds the touch.
     */
    private boolean previewVisible = false;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * The Boolean is unboxed, so a null argument throws.
     */
    private void setPreviewVisibility(Boolean visible) {
        if (visible) {
            this.previewVisible = true;
        } else {
            this.previewVisible = false;
        }
    }

    /**
     * getPinnedHeaderState decides the state. 0 hides it. 1 pins it at the top. 2 pushes it up by
     * the amount the first row's bottom falls short of the header height. For example, bottom 30
     * with height 50 gives top -20. Other values leave the state unchanged. pinnedHeaderAdapter
     * must be set whenever a header view is set.
     */
    public void updatePinnedHeader(int firstVisibleItem) {
        if (this.pinnedHeaderView != null) {
            int state = this.pinnedHeaderAdapter.getPinnedHeaderState(firstVisibleItem);
            switch (state) {
                case 0:
                    this.pinnedVisible = false;
                    break;
                case 1:
                    // The layout call is skipped when the header already sits at the top.
                    if (this.pinnedHeaderView.getTop() != 0) {
                        this.pinnedHeaderView.layout(0, 0, this.headerWidth, this.headerHeight);
                    }
                    this.pinnedHeaderAdapter.configurePinnedHeader(this.pinnedHeaderView, firstVisibleItem);
                    this.pinnedVisible = true;
                    break;
                case 2:
                    // The first visible row; state 2 needs at least one row on screen. When its
                    // bottom is at least the header height, y stays 0.
                    int b = getChildAt(0).getBottom();
                    int h = this.pinnedHeaderView.getHeight();
                    int y = 0;
                    if (b < h) {
                        y = b - h;
                    }
                    if (this.pinnedHeaderView.getTop() != y) {
                        this.pinnedHeaderView.layout(0, y, this.headerWidth, this.headerHeight + y);
                    }
                    this.pinnedHeaderAdapter.configurePinnedHeader(this.pinnedHeaderView, firstVisibleItem);
                    this.pinnedVisible = true;
                default:
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first, then the header, bar and preview in that order, each over the one
        // before.
        super.dispatchDraw(canvas);
        if (this.pinnedHeaderView != null && this.pinnedVisible) {
            drawChild(canvas, this.pinnedHeaderView, getDrawingTime());
        }
        if (this.indexBarView != null && this.indexBarVisible) {
            drawChild(canvas, this.indexBarView, getDrawingTime());
        }
        if (this.previewView != null && this.previewVisible) {
            drawChild(canvas, this.previewView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.pinnedHeaderView != null) {
            // Every layout resets the header to the top before updatePinnedHeader may shift it for
            // the current first row.
            this.pinnedHeaderView.layout(0, 0, this.headerWidth, this.headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
        if (this.indexBarView != null && this.indexBarVisible) {
            // The bar is indexBarWidth wide, inset by indexBarMargin on the right, top and bottom;
            // with width 1080, margin 10 and bar 40 it spans 1030 to 1070.
            this.indexBarView.layout((getMeasuredWidth() - this.indexBarMargin) - this.indexBarWidth, this.indexBarMargin, getMeasuredWidth() - this.indexBarMargin, getMeasuredHeight() - this.indexBarMargin);
        }
        if (this.previewView != null && this.previewVisible) {
            // Centres the preview; with width 1080 and preview 200 it spans 440 to 640.
            this.previewView.layout((getMeasuredWidth() - this.previewWidth) / 2, (getMeasuredHeight() - this.previewHeight) / 2, (getMeasuredWidth() + this.previewWidth) / 2, (getMeasuredHeight() + this.previewHeight) / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.pinnedHeaderView != null) {
            // Measured with the list's own specs; the size recorded here is what onLayout and
            // updatePinnedHeader lay the header out with.
            measureChild(this.pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.pinnedHeaderView.getMeasuredWidth();
            this.headerHeight = this.pinnedHeaderView.getMeasuredHeight();
        }
        if (this.indexBarView != null && this.indexBarVisible) {
            measureChild(this.indexBarView, widthMeasureSpec, heightMeasureSpec);
            this.indexBarWidth = this.indexBarView.getMeasuredWidth();
            this.indexBarHeight = this.indexBarView.getMeasuredHeight();
        }
        if (this.previewView != null && this.previewVisible) {
            measureChild(this.previewView, widthMeasureSpec, heightMeasureSpec);
            this.previewWidth = this.previewView.getMeasuredWidth();
            this.previewHeight = this.previewView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the bar reports as handled never reaches the list's own scrolling.
        if (this.indexBarView == null || !this.indexBarView.onTouchEvent(event)) {
            setPreviewVisibility(false);
            return super.onTouchEvent(event);
        }
        setPreviewVisibility(true);
        return true;
    }

    public void setIndexBarView(View view) {
        // The margin is read from the dimension resources each time a bar is set.
        this.indexBarMargin = (int) getResources().getDimension(R.dimen.index_bar_view_margin);
        this.indexBarView = view;
    }

    public void setIndexBarVisibility(Boolean visible) {
        if (visible) {
            this.indexBarVisible = true;
        } else {
            this.indexBarVisible = false;
        }
    }

    public void setPinnedHeader(ItemLayoutCallback pinnedHeaderAdapter) {
        this.pinnedHeaderAdapter = pinnedHeaderAdapter;
    }

    public void setPinnedHeaderView(View view) {
        this.pinnedHeaderView = view;
        if (this.pinnedHeaderView != null) {
            // Fading edges are switched off whenever a header view is present.
            setFadingEdgeLength(0);
        }
    }

    public void setPreviewView(View view) {
        this.previewView = view;
    }
}
