package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's web pages.
 */
public class CustomWebChromeClient extends WebChromeClient {

	/**
	 * The context is not kept, and nothing is added to WebChromeClient's defaults.
	 */
	public CustomWebChromeClient(Context context) {
	}
}
