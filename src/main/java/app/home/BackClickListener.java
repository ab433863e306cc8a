package app.home;

import android.view.View;

import app.common.PrefStore;

public class BackClickListener implements View.OnClickListener {

    public final PolicyCenterFragment owner;

    public BackClickListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onClick(View view) {
        // Tag 2 on the left icon means finish the screen. Otherwise the button reloads the login
        // or no-login page based on the stored state. A non-null tag on the other view is required
        // first.
        if (!(PolicyCenterFragment.getBackTagView(this.owner).getTag() == null || ((Integer) PolicyCenterFragment.getLeftIconView(this.owner).getTag()).intValue() != 2)) {
            PolicyCenterFragment.forwardFinish(this.owner, 1);
        } else if ("1".equals(PrefStore.get("loginState", String.class))) {
            PolicyCenterFragment.getHomeWebView(this.owner).loadUrl(PolicyCenterFragment.getLoginUrl(this.owner));
        } else {
            PolicyCenterFragment.getSuccessWebView(this.owner).loadUrl(PolicyCenterFragment.getNoLoginUrl(this.owner));
        }

    }
}
