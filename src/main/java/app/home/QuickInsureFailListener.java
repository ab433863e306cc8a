/*
 * Callback for the quick-insure error web view. Once the error page finishes loading, the main
 * container returns, the error view hides and the URL saved in errorPageUrl is loaded again;
 * errors from the error page itself are ignored.
 */
package app.home;

import android.view.View;

import app.webview.PageModel;

/**
 * 页面加载失败回调
 */
public class QuickInsureFailListener implements PageModel.WebViewCallback{

    public final QuickInsureFragment fragment;

    public QuickInsureFailListener(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadError(String url, String tag) {

    }

    @Override
    public void onPageFinished() {
        fragment.layoutContainer.setVisibility(View.VISIBLE);
        fragment.secondaryWebView.setVisibility(View.GONE);
        fragment.webView.loadUrl(fragment.errorPageUrl);
    }
}
