package com.lanritro.boc.insurance.utils;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Counterpart of CollapseAnimation: slides the panel aside to show the menu, then leaves it
 * shifted by panelWidth through its margins, which CollapseAnimation clears again.
 */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener {

	int panelWidth;
	private LinearLayout slidingLayout;

	/**
	 * Building the object also starts the animation on slidingLayout at once.
	 */
	public ExpandAnimation(
		LinearLayout slidingLayout, int panelWidth, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {

		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);

		this.slidingLayout = slidingLayout;
		this.panelWidth = panelWidth;

		setDuration(400);
		// Without fill-after the view snaps back when the animation ends. The margins set in
		// onAnimationEnd hold the new place instead.
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
		setAnimationListener(this);
		// The animation starts here, so callers must not start it again.
		slidingLayout.startAnimation(this);
	}

	/**
	 * slidingLayout's parent must be a FrameLayout, or the cast below throws ClassCastException.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// The panel keeps its full width and moves right by the menu width, so its right part
		// goes off screen.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		// With panelWidth 300, the panel spans from 300 to the screen width plus 300.
		params.leftMargin = panelWidth;
		params.rightMargin = -panelWidth;
		// The animation is cleared before the margins apply, so the translation is not drawn on
		// top of the moved layout.
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams(params);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
