package app.callback;

import app.common.PrefStore;
import app.home.MyZoneFragment;
import app.url.AppUrls;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.WebViewActivity;

/**
 * Runs when the page signals it is finished; on a login page it either closes the activity or
 * returns to the URL saved before login.
 */
public class WebViewFinishListener implements JsAction.FinishCallBack {
    public final WebViewActivity activity;

    public WebViewFinishListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishCallBack() {
        // Unboxing to boolean throws if no "fingerprintState" value has been stored.
        boolean state = PrefStore.getValue("fingerprintState", Boolean.class);
        // The three URLs must match exactly, including query order, for the activity to count as
        // showing a login page.
        if (WebViewActivity.getWebViewUrl(activity).equals("https://www5.insurer.example/index.html?url=html/home/login.html")
                || WebViewActivity.getWebViewUrl(activity).equals(AppUrls.buildLoginUrl(null, state, "2"))
                || WebViewActivity.getWebViewUrl(activity).equals(AppUrls.buildLoginUrl(null, true, null))) {
            // A login callback value of 1 means the caller only wanted a login, so the activity
            // closes instead of navigating.
            if (WebViewActivity.getLoginCallBack(activity) == 1) {
                activity.finish();
                return;
            }
            if (!"".equals(WebViewActivity.getTitleAfterLogin(activity))) {
                WebViewActivity.getTitleView(activity).setText(WebViewActivity.getTitleAfterLogin(activity));
            }
            String url = activity.getIntent().getStringExtra("webViewLastUrl");
            // The language parameter goes first in the query. For example "/a?x=1" becomes
            // "/a?language=en&x=1"; with no "?" it is appended instead.
            if (url != null && url.contains("?")) {
                WebViewActivity.setUrl(activity, new StringBuilder(url)
                        .insert(url.indexOf("?") + 1, "language="
                                + (String) PrefStore.getValue("localLanguage", String.class) + "&")
                        .toString());
            } else {
                // A null saved URL falls through to here and yields "null?language=...".
                WebViewActivity.setUrl(activity, url + "?language="
                        + PrefStore.getValue("localLanguage", String.class));
            }
            // History is cleared so Back cannot return to the login page.
            WebViewActivity.getWebView(activity).clearHistory();
            WebViewActivity.getWebView(activity).loadUrl("https://www5.insurer.example/index.html" + WebViewActivity.getUrl(activity));

            if ("1".equals(activity.getIntent().getStringExtra("intent_int_1"))) {
                MyZoneFragment.refreshEnabled = true;
            }
        } else {
            if (WebViewActivity.getWebViewUrl(activity).equals("https://www5.insurer.example/index.html?url=html/home/register.html")
                    && WebViewActivity.getLoginCallBack(activity) == 1) {
                activity.finish();
            }
        }
    }
}
