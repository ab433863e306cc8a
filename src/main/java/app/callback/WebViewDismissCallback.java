/*
 * Dialog button listener for WebViewActivity that closes activity.dialog when clicked, with no
 * other effect.
 */
package app.callback;

import app.common.DialogUtils.DialogListener;

import com.welmenix.insurance.activity.WebViewActivity;

public class WebViewDismissCallback implements DialogListener {

    public final WebViewActivity activity;

    public WebViewDismissCallback(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(){
        activity.dialog.dismiss();
    }
}
