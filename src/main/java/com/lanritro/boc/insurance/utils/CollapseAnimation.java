/*
 * Translate animation that starts itself on the given layout as soon as it is constructed, after
 * resetting the layout's left and right margins to zero. It runs for 400 ms with
 * accelerate-decelerate easing and does not keep its end state, so the layout settles at the
 * zero-margin position. The listener methods do nothing.
 */
package com.lanritro.boc.insurance.utils;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CollapseAnimation extends TranslateAnimation implements Animation.AnimationListener {

	int panelWidth;
	private LinearLayout slidingLayout;

	public CollapseAnimation(
		LinearLayout slidingLayout, int panelWidth, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		
		this.slidingLayout = slidingLayout;
		this.panelWidth = panelWidth;
		
		setDuration(400);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
		setAnimationListener(this);
		
		// The cast requires the layout's parent to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		params.rightMargin = 0;
		params.leftMargin = 0;
		slidingLayout.setLayoutParams(params);
		slidingLayout.requestLayout();
		slidingLayout.startAnimation(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
