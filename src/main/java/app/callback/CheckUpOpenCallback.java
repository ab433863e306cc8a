/*
 * Confirm handler for the update dialog that reads the URL from the stored response and hands it
 * to openStore on the start activity reached through owner.activity.
 */
package app.callback;

import app.webview.CheckUpdateDialog;

import com.welmenix.insurance.activity.StartActivity;
import com.welmenix.insurance.bean.CheckUpInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class CheckUpOpenCallback implements CheckUpdateDialog.OnConfirmClickListener {
    public final CheckUpCallback owner;
    public final ContentResponse response;

    public CheckUpOpenCallback(final CheckUpCallback owner, final ContentResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        // The cast requires the response content to be a CheckUpInfo; any other content type
        // throws ClassCastException when the user confirms.
        owner.activity.openStore(((CheckUpInfo) response.getContent()).getUrl());
    }
}
