/*
 * Cancel handler for the update dialog that does not just close it but asks the start activity,
 * through owner.activity, to request the start page again.
 */
package app.callback;

import app.webview.CheckUpdateDialog;

import com.welmenix.insurance.activity.StartActivity;

public class CheckUpRetryCallback implements CheckUpdateDialog.OnCancelClickListener {
    public final CheckUpCallback owner;

    public CheckUpRetryCallback(final CheckUpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.activity.requestStartPage();
    }
}
