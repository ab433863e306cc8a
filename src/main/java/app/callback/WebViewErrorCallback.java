package app.callback;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

import com.welmenix.insurance.activity.WebViewActivity;

/**
 * On a load error, swaps the page for a local error page and remembers the failed URL so a retry
 * can reload it.
 */
public class WebViewErrorCallback implements PageModel.WebViewCallback {
    public final WebViewActivity activity;

    public WebViewErrorCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(String message, String description) {
        WebViewActivity.getErrorWebView(activity).setVisibility(View.VISIBLE);
        WebViewActivity.getContainer(activity).setVisibility(View.GONE);
        // This must be stored before onReload runs, which loads whatever URL was saved here.
        WebViewActivity.setFallbackUrl(activity, message);

        WebViewActivity.getErrorWebView(activity).loadUrl("file:///android_asset/html_error_page.html?language="
                + PrefStore.getValue("localLanguage", String.class));
    }

    @Override
    public void onReload() {
    }
}
