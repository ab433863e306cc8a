/*
 * Holds a WebView and a page URL and runs JavaScript functions in that WebView. callJS builds a
 * call such as method() or method("...") from a function name and optional parameter text, logs
 * it, and evaluates it only if a WebView has been set.
 */
package com.welmenix.insurance.action;

import android.text.TextUtils;
import android.webkit.WebView;

import app.util.DebugLogger;

import org.json.JSONObject;

public class BaseAction {
    public WebView mWebView;
    public String webUrl;

    public void callJS(String method, String paramsJson) {
        String url;
        DebugLogger.error("paramsJsonValue:" + paramsJson);
        // Null or empty parameters give a bare call, so callJS("$.appLoginOut", "") runs
        // $.appLoginOut().
        if (TextUtils.isEmpty(paramsJson)) {
            url = method + "()";
        } else {
            // the text as one JavaScript string literal, run as given (a javascript: URL would be percent-decoded)
            url = method + "(" + JSONObject.quote(paramsJson) + ")";
        }
        DebugLogger.error("javascript call: " + url);
        if (this.mWebView != null) {
            this.mWebView.evaluateJavascript(url, null);
        } else {
            DebugLogger.error("\u672a\u8bbe\u7f6ewebview");
        }
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public WebView getWebView() {
        return this.mWebView;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }
}
