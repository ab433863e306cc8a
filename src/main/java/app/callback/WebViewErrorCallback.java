/*
 * WebView error handler. It swaps the main container for a separate error WebView, remembers the
 * failed URL, and loads a bundled error page in the stored language. WebViewRetryCallback later
 * reads fallbackUrl to reload it.
 */
package app.callback;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

import com.welmenix.insurance.activity.WebViewActivity;

public class WebViewErrorCallback implements PageModel.WebViewCallback {
    public final WebViewActivity activity;

    public WebViewErrorCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadError(String message, String description) {
        // The error view is shown first and the container hidden after it, so the two never show
        // together.
        activity.errorWebView.setVisibility(View.VISIBLE);
        activity.container.setVisibility(View.GONE);
        // This must be stored before onPageFinished runs, which loads whatever URL was saved here.
        activity.fallbackUrl = message;

        // For a stored language of en, the URL ends in html_error_page.html?language=en.
        activity.errorWebView.loadUrl("file:///android_asset/html_error_page.html?language="
                + PrefStore.get("localLanguage", String.class));
    }

    @Override
    public void onPageFinished() {
    }
}
