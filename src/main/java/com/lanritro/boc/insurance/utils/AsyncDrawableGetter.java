/*
 * Fetches a drawable for a URL synchronously on the calling thread, keeping one process-wide
 * soft-referenced copy per URL. An entry whose drawable has been reclaimed is fetched again and
 * replaced.
 */
package com.lanritro.boc.insurance.utils;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AsyncDrawableGetter {
	
	private static Map<String, SoftReference<Drawable>> sImageCache = new HashMap<String, SoftReference<Drawable>>();
	public static Drawable getDrawable(String url){
		
		if(AsyncDrawableGetter.sImageCache.containsKey(url)){
			SoftReference<Drawable> reference = sImageCache.get(url);
			if(reference.get() != null){
				return reference.get();
			}
		}
		
		Drawable drawable = Utils.Image.getDrawableFromUrl(url);
		AsyncDrawableGetter.sImageCache.put(url, new SoftReference<Drawable>(drawable));
		return drawable;
	
	}
	
}
