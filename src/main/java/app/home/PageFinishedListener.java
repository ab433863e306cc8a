package app.home;

import android.view.View;

import app.webview.WebViewCallback;

public class PageFinishedListener implements WebViewCallback {

    public final PolicyCenterFragment owner;

    public PageFinishedListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onLoadError(String str, String str2) {
    }

    /**
     * The retry reloads the URL saved by the error listener, so it depends on setErrorUrl having
     * run.
     */
    @Override
    public void onRetry() {
        PolicyCenterFragment.getLayoutContainer(this.owner).setVisibility(View.VISIBLE);
        PolicyCenterFragment.getProgressView(this.owner).setVisibility(View.GONE);
        PolicyCenterFragment.getContentWebView(this.owner).loadUrl(PolicyCenterFragment.getErrorUrl(this.owner));
    }
}
