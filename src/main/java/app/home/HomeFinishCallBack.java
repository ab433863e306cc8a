/*
 * When JsAction reports a finished action, records the current login state from PrefStore as
 * HomeFragment's last login state.
 */
package app.home;

import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;

/**
 * 完成回调
 */
public class HomeFinishCallBack implements JsAction.FinishCallBack {
    public final HomeFragment homeFragment;

    public HomeFinishCallBack(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void finishCallBack() {
        HomeFragment.setLastLoginState(homeFragment, PrefStore.get("loginState", String.class));
    }
}
