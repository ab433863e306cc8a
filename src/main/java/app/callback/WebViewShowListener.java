package app.callback;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.WebViewActivity;

/**
 * Starts the fingerprint scan as soon as the dialog becomes visible.
 */
public class WebViewShowListener implements DialogInterface.OnShowListener {

    public final WebViewActivity activity;

    public WebViewShowListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.startFingerprintAuth();
    }
}
