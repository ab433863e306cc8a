/*
 * Horizontal scroll view that passes every scroll-offset change to one listener, along with the
 * view itself and the old and new offsets.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.lanritro.boc.insurance.model.OnScrollChangedListener;

public class CustomHorizontalScrollView extends HorizontalScrollView {
	
	@SuppressWarnings("unused")
	private static final String TAG = "CustomHorizontalScrollView";

	/**
	 * Only one listener is held; setting a new one replaces it. While it is null, scroll changes
	 * are not passed on.
	 */
	private OnScrollChangedListener scrollViewListener = null;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX,
			int oldScrollY) {
		// The base class runs first, then the listener gets the new and old offsets.
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, scrollX, scrollY,
					oldScrollX, oldScrollY);
		}
	}

}
