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
        // Tag 2 on the left icon asks to log out. Otherwise the button reloads the login or
        // no-login page based on the stored state.
        if (!(this.owner.logoImage.getTag() == null || ((Integer) this.owner.logoImage.getTag()).intValue() != 2)) {
            this.owner.showLogoutConfirm(1);
        } else if ("1".equals(PrefStore.get("loginState", String.class))) {
            this.owner.webView.loadUrl(this.owner.loginUrl);
        } else {
            this.owner.webView.loadUrl(this.owner.noLoginUrl);
        }

    }
}
