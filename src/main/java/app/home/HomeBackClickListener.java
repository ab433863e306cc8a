/*
 * Back button for the home web page: when the web view has history, it loads the home URL directly
 * rather than stepping back one page, and hides the error web view if it is showing.
 */
package app.home;

import android.view.View;

public class HomeBackClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public HomeBackClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (HomeFragment.getWebView2(homeFragment).canGoBack()) {
            HomeFragment.getWebView3(homeFragment).loadUrl(HomeFragment.getHomeUrl(homeFragment));
            if (HomeFragment.getErrorWebView5(homeFragment).getVisibility() == View.VISIBLE) {
                HomeFragment.getErrorWebView6(homeFragment).setVisibility(View.GONE);
            }
        }
    }
}
