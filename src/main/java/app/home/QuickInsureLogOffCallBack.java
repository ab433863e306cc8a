/*
 * Handles JsAction's log-off result for the quick-insure page. Only when isLogOff is true does it
 * cache the stored login state and reload buyNowUrl, skipping the reload if webView is not set; a
 * false result changes nothing.
 */
package app.home;

import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;

/**
 * 注销完成回调
 */
public class QuickInsureLogOffCallBack implements JsAction.LogOffCallBack{

    public final QuickInsureFragment fragment;

    public QuickInsureLogOffCallBack(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void logOff(boolean isLogOff) {
        if(isLogOff){
            fragment.loginState = PrefStore.get("loginState",String.class);
            if (fragment.webView != null) {
                fragment.webView.loadUrl(fragment.buyNowUrl);
            }
        }

    }
}
