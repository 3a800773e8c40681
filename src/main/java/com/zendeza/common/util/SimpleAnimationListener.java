package com.zendeza.common.util;

import android.view.animation.Animation;

/**
 * AnimationListener with empty bodies; subclasses override what they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
