/*
 * WebViewClient subclass whose constructor keeps the given context and that overrides no
 * callbacks, so page events get the default WebViewClient handling.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomPopupWindowWebViewClient extends WebViewClient {

    private Context mContext;

    public CustomPopupWindowWebViewClient(Context context, ProgressBar progressBar, TextView titleView, WebView webView) {
        mContext = context;
    }
}
