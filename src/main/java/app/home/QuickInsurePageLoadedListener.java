/*
 * Sets the quick-insure title bar and bottom bar after each page load. Reaching buyNowUrl,
 * whatever the load result, restores the more text, sets the icon from the stored login state and
 * shows the bottom bar.
 */
package app.home;

import android.view.View;

import app.common.PrefStore;
import app.webview.PageModel;

import com.welmenix.insurance.activity.MainActivity;
import com.lanritro.boc.insurance.R;

/**
 * 加载完成
 */
public class QuickInsurePageLoadedListener implements PageModel.PageLoadedCallback{

    public final QuickInsureFragment fragment;

    public QuickInsurePageLoadedListener(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(boolean pageState, String url) {
        if (url.equals(fragment.buyNowUrl)) {
            fragment.titleText.setVisibility(View.VISIBLE);
            if ("1".equals(PrefStore.get("loginState", String.class))) {
                fragment.logoImage.setImageResource(R.mipmap.login_out);
                fragment.logoImage.setVisibility(View.VISIBLE);
                fragment.logoImage.setTag(2);
            } else {
                fragment.logoImage.setVisibility(View.GONE);
            }
            fragment.mainActivity.showBottom();
        }else {
            // For other URLs, a successful load turns the icon into back and hides the bottom bar
            // only while tab position 1 is current; any other tab just gets the bottom bar back.
            if (pageState) {
                if (MainActivity.currentPosition != 1) {
                    fragment.mainActivity.showBottom();
                } else {
                    fragment.logoImage.setImageResource(R.mipmap.back);
                    fragment.logoImage.setVisibility(View.VISIBLE);
                    fragment.logoImage.setTag(1);
                    fragment.mainActivity.hiddenBottom();
                }
            } else {
                // A failed load of another URL sets the logout image and tag 2 but leaves the
                // icon's visibility as it was.
                fragment.logoImage.setTag(2);
                fragment.logoImage.setImageResource(R.mipmap.login_out);
                fragment.mainActivity.showBottom();
            }
        }
    }
}
