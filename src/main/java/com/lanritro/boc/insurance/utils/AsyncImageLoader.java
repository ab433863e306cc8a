/*
 * Loads drawables from URLs on background threads and delivers them through a callback, with a
 * per-instance soft-reference cache in front. On a cache hit, loadImage returns the cached
 * drawable at once. On a miss it returns null, and the callback receives the drawable after a
 * worker thread has downloaded and cached it. Two static helpers fetch a URL directly, one as a
 * drawable and one as a decoded bitmap.
 */
package com.lanritro.boc.insurance.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	/**
	 * Per-instance cache; soft references let memory pressure evict drawables. Worker threads write
	 * it while the calling thread reads it, so it is synchronized.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private static final String TAG = "AsyncBitmapImageLoader";//读图片

	public Drawable loadImage(final String imageUrl,final ImageCallback callback){
		
		Log.d(TAG,"url:"+imageUrl);
		if(imageCache.containsKey(imageUrl)){
			SoftReference<Drawable> reference = imageCache.get(imageUrl);
			if(reference.get()!=null){
				return reference.get();
			}
		}
		
		// The handler binds to the looper of the thread calling loadImage, so that thread needs a
		// looper, and the callback runs there rather than on the worker.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				callback.imageLoaded((Drawable)msg.obj);
			}
			
		};
		new Thread(){
			@Override
			public void run() {
				
				// A null drawable from a failed download is still cached and delivered; its empty
				// reference makes the next call download again.
				final Drawable drawable = getDrawableFromUrl(imageUrl);
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
			
		}.start();
		
		return null;
	}
	
	public static Drawable getDrawableFromUrl(String imageUrl) {

		URL url;
		try {
			// A malformed URL or a read failure returns null.
			url = new URL(imageUrl);
			try (InputStream in = url.openStream()) {
				return Drawable.createFromStream(in, "src");
			}
		} catch (IOException e) {
			return null;
		}

	}
	
	public static Bitmap loadBitmapFromUrl(String imageUrl) throws NoImageException {

		Bitmap bm = null;
		try {
			InputStream in = (InputStream) new URL(imageUrl).getContent();
			BufferedInputStream bis    = new BufferedInputStream ( in , 8192);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte dest[] = new byte[1024];            
			int len = 0;
			while ((len = bis.read(dest)) != -1) {
				out.write(dest, 0, len);
			}
			out.close();
			bis.close();
			byte[] array = out.toByteArray();
			// Returns null without an exception when the bytes cannot be decoded as an image.
			bm  = BitmapFactory.decodeByteArray(array, 0, array.length);
		} catch (IOException e) {
			throw new NoImageException("can not connect to url");
		}

		return bm;
	}

	public interface ImageCallback{
		public void imageLoaded(Drawable drawable);
	}
}
