/*
 * Runs when the page's JS reports a finished login or register flow. On one of the login URLs, it
 * either closes the screen or reloads the saved page with the current language, after clearing
 * history. On the register URL it only closes the screen, and only when loginCallBack is 1.
 */
package app.callback;

import app.common.PrefStore;
import app.home.MyZoneFragment;
import app.url.AppUrls;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.WebViewActivity;

public class WebViewFinishListener implements JsAction.FinishCallBack {
    public final WebViewActivity activity;

    public WebViewFinishListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishCallBack() {
        // A "fingerprintState" never stored reads as false.
        boolean state = PrefStore.get("fingerprintState", Boolean.class);
        if (activity.webViewUrl.equals("https://www5.insurer.example/index.html?url=html/home/login.html")
                || activity.webViewUrl.equals(AppUrls.buildLoginUrl(null, state, "2"))
                || activity.webViewUrl.equals(AppUrls.buildLoginUrl(null, true, null))) {
            // loginCallBack of 1 means the caller only wanted the login done, so the screen closes
            // without reloading.
            if (activity.loginCallBack == 1) {
                activity.finish();
                return;
            }
            // An empty titleAfterLogin keeps the current title.
            if (!"".equals(activity.titleAfterLogin)) {
                activity.titleView.setText(activity.titleAfterLogin);
            }
            String url = activity.getIntent().getStringExtra("webViewLastUrl");
            // The language is inserted right after the first question mark: ?url=html/a.html with
            // language en becomes ?language=en&url=html/a.html.
            if (url != null && url.contains("?")) {
                activity.url = new StringBuilder(url)
                        .insert(url.indexOf("?") + 1, "language="
                                + PrefStore.get("localLanguage", String.class) + "&")
                        .toString();
            } else {
                // With no saved URL the home page is loaded.
                activity.url = (url != null ? url : "") + "?language="
                        + PrefStore.get("localLanguage", String.class);
            }
            // History is cleared before loading so back navigation cannot return to the login
            // page.
            activity.webView.clearHistory();
            // The prefix is the same literal as AppConfig.HOME_URL.
            activity.webView.loadUrl("https://www5.insurer.example/index.html" + activity.url);

            if ("1".equals(activity.getIntent().getStringExtra("intent_int_1"))) {
                // Sets a static flag read elsewhere, only when the intent extra intent_int_1 is
                // the string 1.
                MyZoneFragment.refreshEnabled = true;
            }
        } else {
            if (activity.webViewUrl.equals("https://www5.insurer.example/index.html?url=html/home/register.html")
                    && activity.loginCallBack == 1) {
                activity.finish();
            }
        }
    }
}
