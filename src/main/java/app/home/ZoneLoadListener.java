/*
 * After each page load, and only while tab 3 is current, sets the policy center's top-left icon
 * and bottom bar to match the page. Tag 2 on the icon marks the logout icon and tag 1 the back
 * icon; BackClickListener reads this tag.
 */
package app.home;

import android.view.View;

import app.webview.PageModel;

import com.welmenix.insurance.activity.MainActivity;
import com.lanritro.boc.insurance.R;

public class ZoneLoadListener implements PageModel.PageLoadedCallback {

    public final PolicyCenterFragment owner;

    public ZoneLoadListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onPageLoaded(boolean canGoBack, String url) {
        if (MainActivity.currentPosition == 3) {
            // The login page, the no-login page and other pages each set a different bar. When canGoBack
            // is true, the back bar shows and the bottom is hidden.
            if (url.equals(this.owner.loginUrl)) {
                this.owner.logoImage.setVisibility(View.VISIBLE);
                this.owner.titleText.setVisibility(View.VISIBLE);
                this.owner.logoImage.setImageResource(R.mipmap.login_out);
                // The tag, not the image, is what a click on the icon checks.
                this.owner.logoImage.setTag(2);
                this.owner.mainActivity.showBottom();
            } else if (url.equals(this.owner.noLoginUrl)) {
                this.owner.logoImage.setVisibility(View.GONE);
                this.owner.mainActivity.showBottom();
            } else if (canGoBack) {
                this.owner.logoImage.setVisibility(View.VISIBLE);
                this.owner.logoImage.setImageResource(R.mipmap.back);
                this.owner.logoImage.setTag(1);
                this.owner.mainActivity.hiddenBottom();
            } else {
                // A page that cannot go back and is neither login page falls back to the logout
                // icon with tag 2. Its visibility is left as it was.
                this.owner.logoImage.setImageResource(R.mipmap.login_out);
                this.owner.logoImage.setTag(2);
                this.owner.mainActivity.showBottom();
            }
        }
    }
}
