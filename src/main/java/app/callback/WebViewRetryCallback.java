package app.callback;

import android.view.View;

import app.webview.PageModel;

import com.welmenix.insurance.activity.WebViewActivity;

/**
 * Retry handler: restores the main container and reloads the URL that onReceivedError saved.
 */
public class WebViewRetryCallback implements PageModel.WebViewCallback {
    public final WebViewActivity activity;

    public WebViewRetryCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(String message, String description) {
    }

    @Override
    public void onReload() {
        WebViewActivity.getContainer(activity).setVisibility(View.VISIBLE);
        WebViewActivity.getErrorWebView(activity).setVisibility(View.GONE);
        WebViewActivity.getWebView(activity).loadUrl(WebViewActivity.getFallbackUrl(activity));
    }

}
