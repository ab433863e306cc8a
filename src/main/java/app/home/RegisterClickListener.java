/*
 * Opens the registration page in the web view screen for a result when the register view is
 * clicked, but only if the login state stored in PrefStore is the string "0".
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.common.PrefStore;
import app.config.AppConstants;
import app.url.AppUrls;

import com.welmenix.insurance.activity.WebViewActivity;

public class RegisterClickListener implements View.OnClickListener {

    public final MyZoneFragment host;

    public RegisterClickListener(final MyZoneFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        // Calling equals on the literal keeps the test false rather than throwing if the stored
        // value comes back null.
        if ("0".equals(PrefStore.get(AppConstants.LOGIN_STATE_KEY, String.class))) {
            // The result returns to the host fragment with REQUEST_CODE_101, not to the activity
            // that hosts it.
            this.host.startActivityForResult(
                    new Intent(this.host.hostActivity, WebViewActivity.class)
                            .putExtra(AppConstants.WEB_VIEW_URL_KEY, AppUrls.REGISTER_URL)
                            .putExtra(AppConstants.SHOW_TITLE_KEY, true)
                            .putExtra(AppConstants.LOGIN_CALLBACK_KEY, 1), AppConstants.REQUEST_CODE_101);
        }
    }
}
