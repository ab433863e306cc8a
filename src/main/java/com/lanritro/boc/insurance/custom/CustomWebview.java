/*
 * A WebView whose three constructors all run init, which sets a plain WebViewClient and turns on
 * JavaScript, zoom and wide-viewport overview layout before taking focus.
 */
package com.lanritro.boc.insurance.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebview extends WebView {

	public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public CustomWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CustomWebview(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init (Context context, AttributeSet attrs, int defStyle) {
		
		// With a client set, clicked links load inside this view until a caller such as the popup
		// code installs its own client.
		this.setWebViewClient(new WebViewClient());
		
		// 设置支持javascript
		WebSettings ws = this.getSettings();
		ws.setJavaScriptEnabled(true);
		// support zoom
		ws.setSupportZoom(true); 
		// 内容自适应屏幕
		ws.setUseWideViewPort(true); 
		// 如果页面太大自动适应手机屏幕
		ws.setLoadWithOverviewMode(true); 
		
		this.requestFocus(View.FOCUS_DOWN);
	}
	
}
