/*
 * Click handler that finishes the WebViewActivity it was built with, closing the web screen.
 */
package app.callback;

import android.view.View;

import com.welmenix.insurance.activity.WebViewActivity;

public class WebViewCloseClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewCloseClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
