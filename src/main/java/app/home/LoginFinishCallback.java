/*
 * When the page's login flow finishes, copies the stored login state into the fragment and reloads
 * the login page in the main web view.
 */
package app.home;

import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;

public class LoginFinishCallback implements JsAction.FinishCallBack {

    public final PolicyCenterFragment owner;

    public LoginFinishCallback(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void finishCallBack() {
        this.owner.loginState = PrefStore.get("loginState", String.class);
        this.owner.webView.loadUrl(this.owner.loginUrl);
    }
}
