package app.home;

import android.view.View;

import app.common.PrefStore;
import app.webview.WebViewCallback;

public class WebErrorListener implements WebViewCallback {

    public final PolicyCenterFragment owner;

    public WebErrorListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onRetry() {

    }

    /**
     * On a load error, the error view is shown and the failed URL is kept for a retry. The bundled
     * error page then loads with the saved language.
     */
    @Override
    public void onLoadError(String str, String str2) {
        PolicyCenterFragment.getFailWebView(this.owner).setVisibility(View.VISIBLE);
        PolicyCenterFragment.getLayoutContainer(this.owner).setVisibility(View.GONE);
        PolicyCenterFragment.setErrorUrl(this.owner, str);
        PolicyCenterFragment.getMainWebView(this.owner).loadUrl("file:///android_asset/html_error_page.html?language=" + PrefStore.get("localLanguage", String.class));
    }
}
