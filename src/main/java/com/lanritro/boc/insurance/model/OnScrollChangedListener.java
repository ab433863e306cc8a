/*
 * Callback through which a CustomHorizontalScrollView reports scroll changes, passing itself as
 * source.
 */
package com.lanritro.boc.insurance.model;

import com.lanritro.boc.insurance.custom.CustomHorizontalScrollView;

public interface OnScrollChangedListener {
	void onScrollChanged(CustomHorizontalScrollView source, int l, int t,
			int oldl, int oldt);
}
