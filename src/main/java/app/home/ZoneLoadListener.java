package app.home;

import android.view.View;

import app.webview.PageLoadListener;

import com.welmenix.insurance.activity.MainActivity;
import com.lanritro.boc.insurance.R;

/**
 * Updates the policy-center bars and bottom navigation after each page load, but only while tab 3
 * is current.
 */
public class ZoneLoadListener implements PageLoadListener {

    public final PolicyCenterFragment owner;

    public ZoneLoadListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onPageLoaded(boolean z, String str) {
        if (MainActivity.currentPosition == 3) {
            // The login page, the no-login page and other pages each set a different bar. When z
            // is true, the back bar shows and the bottom is hidden.
            if (str.equals(PolicyCenterFragment.getLoginUrl(this.owner))) {
                PolicyCenterFragment.getLoginBar(this.owner).setVisibility(View.VISIBLE);
                PolicyCenterFragment.getTitleView(this.owner).setVisibility(View.VISIBLE);
                PolicyCenterFragment.getLoginOutIcon(this.owner).setImageResource(R.mipmap.login_out);
                // Tag 2 on the left icon is read by BackClickListener to decide the click action.
                PolicyCenterFragment.getLeftIcon(this.owner).setTag(Integer.valueOf(2));
                PolicyCenterFragment.getHostActivity(this.owner).showBottom();
            } else if (str.equals(PolicyCenterFragment.getNoLoginUrl(this.owner))) {
                PolicyCenterFragment.getNoLoginBar(this.owner).setVisibility(View.GONE);
                PolicyCenterFragment.getNoLoginHost(this.owner).showBottom();
            } else if (z) {
                PolicyCenterFragment.getBackBar(this.owner).setVisibility(View.VISIBLE);
                PolicyCenterFragment.getBackIcon(this.owner).setImageResource(R.mipmap.back);
                // Tag 1 marks back-navigation mode.
                PolicyCenterFragment.getBackView(this.owner).setTag(Integer.valueOf(1));
                PolicyCenterFragment.getBackHost(this.owner).hiddenBottom();
            } else {
                PolicyCenterFragment.getLoginIcon(this.owner).setImageResource(R.mipmap.login_out);
                PolicyCenterFragment.getLoginView(this.owner).setTag(Integer.valueOf(2));
                PolicyCenterFragment.getLoginHost(this.owner).showBottom();
            }
        }
    }
}
