/*
 * Click handler for the action button that opens the web screen's more menu, anchored on moreView,
 * with the WebView passed along.
 */
package app.callback;

import android.view.View;

import com.welmenix.insurance.activity.WebViewActivity;

public class WebViewActionClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActionClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu(activity.moreView, activity.webView);
    }
}
