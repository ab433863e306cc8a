package com.lanritro.boc.insurance.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanritro.boc.insurance.R;

/**
 * Chrome client of the app's web pages: shows the pages' JavaScript alerts as the app's own
 * dialogs.
 */
public class CustomWebChromeClient extends WebChromeClient {

	private Context mContext;

	public CustomWebChromeClient(Context context) {
		mContext = context;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(mContext)
				.setMessage(message)
				.setCancelable(false)
				.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).show();
		return true;
	}
}
