/*
 * Callback that puts a loaded drawable into whichever single view it was built with; each
 * constructor sets one target and leaves the other null, so only that view is updated.
 */
package com.lanritro.boc.insurance.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;

public class CallbackImpl implements AsyncImageLoader.ImageCallback {
	
	private ImageView imageView;
	
	private ImageButton imageButton;
	
	public CallbackImpl(ImageView imageView){
		this.imageView = imageView;
	}
	
	public CallbackImpl(ImageButton imageButton){
		this.imageButton = imageButton;
	}
	
	@Override
	public void imageLoaded(Drawable drawable) {

		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}
		
		if (imageButton != null) {
			imageButton.setImageDrawable(drawable);
		}
	}

}
