/*
 * On a load error, swaps the main layout for the secondary web view. It stores the failed URL in
 * errorUrl for a later reload and loads the bundled error page, passing the stored language as a
 * query parameter.
 */
package app.home;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

public class WebErrorListener implements PageModel.WebViewCallback {

    public final PolicyCenterFragment owner;

    public WebErrorListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onLoadError(String url, String tag) {
        this.owner.secondaryWebView.setVisibility(View.VISIBLE);
        this.owner.layoutContainer.setVisibility(View.GONE);
        this.owner.errorUrl = url;
        this.owner.secondaryWebView.loadUrl("file:///android_asset/html_error_page.html?language=" + PrefStore.get("localLanguage", String.class));
    }
}
