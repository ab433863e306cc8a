/*
 * PageModel.WebViewCallback paired with WebViewErrorCallback. It ignores load errors and acts only
 * when a page finishes, undoing the error screen swap.
 */
package app.callback;

import android.view.View;

import app.webview.PageModel;

import com.welmenix.insurance.activity.WebViewActivity;

/**
 * Retry handler: restores the main container and reloads the URL that onLoadError saved.
 */
public class WebViewRetryCallback implements PageModel.WebViewCallback {
    public final WebViewActivity activity;

    public WebViewRetryCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadError(String message, String description) {
    }

    @Override
    public void onPageFinished() {
        // The container is shown and the error view hidden, the reverse of onLoadError.
        activity.container.setVisibility(View.VISIBLE);
        activity.errorWebView.setVisibility(View.GONE);
        // fallbackUrl is whatever onLoadError in WebViewErrorCallback last stored.
        activity.webView.loadUrl(activity.fallbackUrl);
    }

}
