/*
 * Error callback for the quick-insure main web view. A failed load swaps the container for the
 * error web view, stores the failed URL in errorPageUrl for the retry in QuickInsureFailListener,
 * and loads the error page in the stored language. Finished pages need no action.
 */
package app.home;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

/**
 * 加载出错
 */
public class QuickInsureErrorListener implements PageModel.WebViewCallback{

    public final QuickInsureFragment fragment;

    public QuickInsureErrorListener(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onLoadError(String url, String tag) {
        fragment.secondaryWebView.setVisibility(View.VISIBLE);
        fragment.layoutContainer.setVisibility(View.GONE);
        fragment.errorPageUrl = url;
        fragment.secondaryWebView.loadUrl(new StringBuilder("file:///android_asset/html_error_page.html?language=").append(PrefStore.get("localLanguage", String.class)).toString());
    }
}
