/*
 * Restores the main layout after a page finishes loading. It hides the secondary web view and
 * loads errorUrl in the main web view; WebErrorListener sets errorUrl to the address that failed.
 */
package app.home;

import android.view.View;

import app.webview.PageModel;

public class PageFinishedListener implements PageModel.WebViewCallback {

    public final PolicyCenterFragment owner;

    public PageFinishedListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onLoadError(String url, String tag) {
    }

    @Override
    public void onPageFinished() {
        this.owner.layoutContainer.setVisibility(View.VISIBLE);
        this.owner.secondaryWebView.setVisibility(View.GONE);
        this.owner.webView.loadUrl(this.owner.errorUrl);
    }
}
