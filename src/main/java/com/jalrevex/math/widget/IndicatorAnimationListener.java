/*
 * Animation listener that runs the base end handling and then clears the animation from the view's
 * indicator child, so the child no longer holds the finished animation.
 */
package com.jalrevex.math.widget;

import android.view.animation.Animation;

import com.zendeza.common.util.SimpleAnimationListener;

class IndicatorAnimationListener extends SimpleAnimationListener {
    final IndicatorView view;

    IndicatorAnimationListener(IndicatorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.view.indicatorView.clearAnimation();
    }
}
