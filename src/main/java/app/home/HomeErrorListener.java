/*
 * Reacts to HomeFragment web view events through HomeFragment's static accessors. A load error
 * hides the web view container, shows the error view and loads the bundled error page in the
 * stored language. A finished page restores the container and hides the error view.
 */
package app.home;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

/**
 * 主页加载出错处理
 * */
public class HomeErrorListener implements PageModel.WebViewCallback {
    public final HomeFragment homeFragment;

    public HomeErrorListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageFinished() {
        HomeFragment.getWebViewContainer(homeFragment).setVisibility(View.VISIBLE);
        HomeFragment.getErrorWebView3(homeFragment).setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(String url, String tag) {
        HomeFragment.getErrorWebView(homeFragment).setVisibility(View.VISIBLE);
        HomeFragment.getWebViewContainer(homeFragment).setVisibility(View.GONE);
        // Stores the failed URL so HomeFailListener can retry it once the error page has loaded.
        HomeFragment.setCurrentUrl(homeFragment, url);
        // With localLanguage "en", the loaded address ends in html_error_page.html?language=en.
        HomeFragment.getErrorWebView2(homeFragment).loadUrl(new StringBuilder("file:///android_asset/html_error_page.html?language=").append(PrefStore.get("localLanguage", String.class)).toString());
    }
}
