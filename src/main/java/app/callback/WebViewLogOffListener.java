/*
 * Handles a log-off request from the page. It closes the web screen only when the stored
 * loginState is the string 0; the redirect argument is ignored.
 */
package app.callback;

import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.WebViewActivity;

public class WebViewLogOffListener implements JsAction.LogOffCallBack {
    public final WebViewActivity activity;

    public WebViewLogOffListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void logOff(boolean redirect) {
        // Placing the literal first keeps the comparison from throwing when loginState was never
        // stored.
        if ("0".equals(PrefStore.get("loginState", String.class))) {
            activity.finish();
        }
    }
}
