/*
 * Callback for HomeFragment's error web view. When the error page finishes loading, it restores
 * the main container, hides the error view and reloads the URL saved by the error listener; load
 * errors are ignored.
 */
package app.home;

import android.view.View;

import app.webview.PageModel;

/**
 * 主页加载失败后加载当前页面及底部菜单处理
 * */
public class HomeFailListener implements PageModel.WebViewCallback {
    public final HomeFragment homeFragment;

    public HomeFailListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLoadError(String url, String tag) {

    }

    @Override
    public void onPageFinished() {
        HomeFragment.getWebViewContainer(homeFragment).setVisibility(View.VISIBLE);
        HomeFragment.getErrorWebView4(homeFragment).setVisibility(View.GONE);
        HomeFragment.getWebView(homeFragment).loadUrl(HomeFragment.getCurrentUrl(homeFragment));
        // Only when the retried URL is the home URL; other pages leave the icon and bottom bar as
        // they are.
        if (HomeFragment.getHomeUrl(homeFragment).equals(HomeFragment.getCurrentUrl(homeFragment))) {
            homeFragment.logoImage.setVisibility(View.GONE);
            homeFragment.mainActivity.showBottom();//fragment中的底部组件隐藏与显示
        }
    }
}
