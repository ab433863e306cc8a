/*
 * Updates HomeFragment's left icon and the activity's bottom bar after each page load that
 * PageModel reports, choosing by the load result, the URL and the current tab position.
 */
package app.home;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

import com.welmenix.insurance.activity.MainActivity;

/**
 * 加载完成
 */
public class PolicyLoginStateListener2 implements PageModel.PageLoadedCallback{
    public final HomeFragment homeFragment;

    public PolicyLoginStateListener2(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageLoaded(boolean pageState,String url) {
        // When pageState is true, a load of the home URL removes the icon and shows the bottom
        // bar.
        if (pageState) {
            if (url.equals(HomeFragment.getHomeUrl(homeFragment))) {
                homeFragment.logoImage.setVisibility(View.GONE);
                homeFragment.mainActivity.showBottom();
            } else if (new StringBuilder("file:///android_asset/html_error_page.html?language=").append(PrefStore.get("localLanguage", String.class)).toString().equals(HomeFragment.getHomeUrl(homeFragment))) {
                homeFragment.logoImage.setVisibility(View.GONE);
                homeFragment.mainActivity.showBottom();
            } else {
                // Another tab is current (position other than 0): only the bottom bar is restored
                // and the icon is left alone. On tab 0, a page other than home gets a visible icon
                // and no bottom bar.
                if (MainActivity.currentPosition != 0) {
                    homeFragment.mainActivity.showBottom();
                } else {
                    homeFragment.logoImage.setVisibility(View.VISIBLE);
                    homeFragment.mainActivity.hiddenBottom();
                }
            }
        }else {
            // When pageState is false, the icon is removed and the bottom bar shown whatever the
            // URL.
            homeFragment.logoImage.setVisibility(View.GONE);
            homeFragment.mainActivity.showBottom();
        }
    }
}
