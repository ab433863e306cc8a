/*
 * When a JsAction action finishes, caches the stored login state on the fragment and reloads the
 * buy-now page; the reload is skipped if webView is not set.
 */
package app.home;

import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;

/**
 * 完成回调
 */
public class QuickInsureFinishCallBack implements JsAction.FinishCallBack{

    public final QuickInsureFragment fragment;

    public QuickInsureFinishCallBack(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finishCallBack() {
        // Records the new state before reloading, so onHiddenChanged sees no change.
        fragment.loginState = PrefStore.get("loginState",String.class);
        if (fragment.webView != null) {
            fragment.webView.loadUrl(fragment.buyNowUrl);
        }
    }
}
